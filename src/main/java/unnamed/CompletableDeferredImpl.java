/*
 * A Deferred built on CoroutineBase. await suspends through awaitResult, and getCompleted casts
 * the stored completed value to T.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

class CompletableDeferredImpl<T> extends CoroutineBase<T> implements Deferred<T> {
    public CompletableDeferredImpl(CoroutineContext parent, boolean active) {
        // Only the active flag comes from the caller; the middle argument is true for every
        // instance.
        super(parent, true, active);
    }

    @Override
    public Object await(Continuation<? super T> continuation) {
        return awaitResult(continuation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getCompleted() {
        return (T) getCompletedValue();
    }
}
