/*
 * Completable deferred built on JobSupport. complete and completeExceptionally both go through
 * makeCompleting and return its boolean, and getCompleted and await read the stored outcome back.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

final class DeferredValue<T> extends JobSupport implements CompletableDeferred<T> {
    public DeferredValue(Job parent) {
        super(true);
        // Links this job to the given parent right after construction.
        initParentJob(parent);
    }

    @Override
    public boolean getOnCancelComplete() {
        return true;
    }

    @Override
    public T getCompleted() {
        return (T)getCompletedInternal();
    }

    @Override
    public Object await(Continuation<? super T> continuation) {
        Object result = awaitInternal(continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public boolean complete(T value) {
        return makeCompleting(value);
    }

    @Override
    public boolean completeExceptionally(Throwable exception) {
        // The failure is stored wrapped in CompletedExceptionally, which keeps it apart from a
        // normal value.
        return makeCompleting(new CompletedExceptionally(exception, false, 2, null));
    }
}
