/*
 * Runs a coroutine whose result a chosen thread waits for by parking. joinBlocking calls t21.u on
 * the optional t21, then parks repeatedly for the interval its y() gives (with no bound when there
 * is none) until p() reports true, while afterCompletion unparks that thread when completion
 * happens on a different one. Once the wait ends, t21.n is called in a finally, and the final
 * state from h0() is either returned or, when it is a CompletedExceptionally, its cause is thrown.
 * An interrupt during the wait is passed to O and thrown as InterruptedException.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;

final class BlockingCoroutine<T> extends v<T> {
    private final Thread blockedThread;
    private final t21 eventLoop;

    public BlockingCoroutine(CoroutineContext parentContext, Thread blockedThread, t21 eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected void afterCompletion(Object state) {
        // Unpark only when completion runs on another thread; while the blocked thread itself is
        // running this code, it is not parked.
        if (!nk1.b(Thread.currentThread(), this.blockedThread)) {
            Thread it = this.blockedThread;
            p0.a();
            LockSupport.unpark(it);
        }
    }

    public final T joinBlocking() {
        CompletedExceptionally completedExceptionally = null;
        try {
            p0.a();
            try {
                t21 eventLoop = this.eventLoop;
                if (eventLoop != null) {
                    t21.u(eventLoop, false, 1, null);
                }
                try {
                    // Park until the coroutine completes; leaving the loop without completion means interruption.
                    completed:
                    {
                        // Thread.interrupted also clears the flag. The loop re-checks after every
                        // wake-up, so a spurious or timed return from parkNanos just parks again.
                        while (!Thread.interrupted()) {
                            t21 eventLoop2 = this.eventLoop;
                            long parkNanos = eventLoop2 != null ? eventLoop2.y() : Long.MAX_VALUE;
                            if (p()) {
                                break completed;
                            }
                            p0.a();
                            LockSupport.parkNanos(this, parkNanos);
                        }
                        InterruptedException interruptedException = new InterruptedException();
                        O(interruptedException);
                        throw interruptedException;
                    }
                } finally {
                    t21 eventLoop3 = this.eventLoop;
                    if (eventLoop3 != null) {
                        t21.n(eventLoop3, false, 1, null);
                    }
                }
            } finally {
                p0.a();
            }
            Object result = tl1.h(h0());
            CompletedExceptionally completedExceptionally2 = result instanceof CompletedExceptionally ? (CompletedExceptionally) result : null;
            if (completedExceptionally2 != null) {
                completedExceptionally = completedExceptionally2;
            }
            if (completedExceptionally == null) {
                return (T) result;
            }
            throw completedExceptionally.cause;
        } catch (Throwable th) {
            // Everything thrown above, including the InterruptedException and a checked cause,
            // leaves unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    protected boolean isScopedCoroutine() {
        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
