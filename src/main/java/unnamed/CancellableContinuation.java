/*
 * A Continuation that can also be cancelled, resumed with cancellation handlers, or resumed inside
 * a given dispatcher.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public interface CancellableContinuation<T> extends Continuation<T> {
    void completeResume(Object token);

    void resume(T value, Function1<? super Throwable, UnitObject> onCancellation);

    void invokeOnCancellation(Function1<? super Throwable, UnitObject> handler);

    Object tryResumeWithException(Throwable exception);

    boolean isActive();

    boolean cancel(Throwable cause);

    boolean isCompleted();

    Object tryResume(T value, Object idemopotent, Function1<? super Throwable, UnitObject> onCancellation);

    void resumeInDispatcher(CoroutineDispatcher owner, T value);

    final class DefaultImpls {
        /**
         * Bridge for calling cancel with a defaulted cause. When bit 0 of i is set the cause was
         * omitted and null is passed, so i = 1 gives cancel(null) while i = 0 passes throwable. A
         * non-null obj marks a super call and is rejected.
         */
        public static boolean cancel(CancellableContinuation continuation, Throwable throwable, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            }
            return continuation.cancel((i & 1) != 0 ? null : throwable);
        }
    }
}
