/*
 * Resumes coroutine continuations either through their dispatcher or directly on the current
 * thread's unconfined event loop. A direct resume first checks the context's Job for cancellation,
 * then installs thread-context elements and restores them afterwards. resumeCancellableWith is the
 * main path, and resumeCancellableWithDefault adapts a flag-masked call to it.
 * runUnconfinedEventLoop makes the same choice between queueing and running for a Unit-typed
 * continuation. Both event-loop paths wrap direct work in incrementUseCount and decrementUseCount
 * inside try/finally, and they drain queued unconfined events before releasing the loop.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * 协程包装类
 */
public final class CoroutineUtils {
    /**
     * Marker symbols are compared by identity; their strings serve only as names.
     */
    private static final Symbol undefinedMarker = new Symbol("UNDEFINED");
    public static final Symbol reusableClaimedMarker = new Symbol("REUSABLE_CLAIMED");

    public static final Symbol getUndefinedMarker() { return CoroutineUtils.undefinedMarker; }

    /**
     * Resumes the continuation with the given result. A dispatched continuation is handed to its
     * dispatcher when a dispatch is needed, otherwise it is run on the current thread's unconfined
     * event loop.
     */
    public static final <T> void resumeCancellableWith(Continuation<? super T> continuation, Object value, Function1<? super Throwable, UnitObject> onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // A dispatched or queued continuation later sees this wrapped state as its result, but
            // the direct path below resumes with the raw value.
            Object state = ResultWrapper.wrapResult(value, onCancellation);
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
                dispatchedContinuation.result = state;
                // Mode 1 is stored together with the result before the hand-off, so the later run
                // picks up both.
                dispatchedContinuation.resumeMode = 1;
                dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
            } else {
                EventLoop eventLoop = EventLoopRegistry.INSTANCE.getOrCreateEventLoop();
                if (eventLoop.isUnconfinedLoopActive()) {
                    dispatchedContinuation.result = state;
                    dispatchedContinuation.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatchedContinuation);
                } else {
                    // Paired with decrementUseCount in the finally below, so the count is restored
                    // even when resuming throws.
                    eventLoop.incrementUseCount(true);
                    try {
                        boolean handledCancellation = false;
                        // check for cancellation
                        Job job = dispatchedContinuation.getContext().get(Job.Key);
                        // A missing Job or an active one leads to a normal resume.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            // The continuation receives a failure that carries the cancellation
                            // cause instead of the value, and the normal resume below is skipped.
                            dispatchedContinuation.resumeWithCancellation(state, cause);
                            Result.Companion resultCompanion = Result.Companion;
                            dispatchedContinuation.resumeWith(
                                    Result.constructor_impl(ResultKt.createFailure(cause)));
                            handledCancellation = true;
                        }
                        if (!handledCancellation) {
                            // execute resume
                            Continuation delegate = dispatchedContinuation.continuation;
                            Object countOrElement = dispatchedContinuation.countOrElement;
                            CoroutineContext ctx = delegate.getContext();
                            // Returns the previous thread-context state, which the finally block
                            // restores.
                            Object oldValue = ThreadContextKt.updateThreadContext(ctx, countOrElement);
                            UndispatchedCoroutine undispatchedCompletion =
                                    oldValue != ThreadContextKt.NO_THREAD_ELEMENTS
                                            ? CoroutineContextKt.updateUndispatchedCompletion(delegate, ctx, oldValue)
                                            : null;
                            try {
                                dispatchedContinuation.continuation.resumeWith(value);
                                UnitObject unit = UnitObject.INSTANCE;
                            } finally {
                                // The context is restored unless an undispatched completion exists
                                // and its clearThreadContext returns false.
                                if (undispatchedCompletion == null ||
                                        undispatchedCompletion.clearThreadContext())
                                    ThreadContextKt.restoreThreadContext(ctx, oldValue);
                            }
                        }
                        // process unconfined loop events until it ends
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (Throwable exception) {
                        // Errors from the resume or from draining go to the continuation's own
                        // handler instead of reaching the caller.
                        dispatchedContinuation.handleException(exception, null);
                    } finally {
                        eventLoop.decrementUseCount(true);
                    }
                }
            }
        } else {
            // A plain continuation is resumed directly, and onCancellation is not used on this
            // path.
            continuation.resumeWith(value);
        }
    }

    /**
     * Bit 2 of flag replaces onCancellation with null, and marker is ignored. For flag 2 or 3 the
     * handler is dropped; for flag 0 or 1 it is passed through.
     */
    public static void resumeCancellableWithDefault(Continuation $this, Object result, Function1 onCancellation, int flag, Object marker) {
        resumeCancellableWith($this, result, (flag & 2) != 0 ? null : onCancellation);
    }

    /**
     * Returns false at once when the unconfined queue is empty. Otherwise the continuation is queued
     * when the unconfined loop is already active (returns true), or run in a new unconfined loop
     * (returns false).
     */
    public static final boolean runUnconfinedEventLoop(DispatchedContinuation<? super UnitObject> continuation) {
        UnitObject value = UnitObject.INSTANCE;
        EventLoop eventLoop = EventLoopRegistry.INSTANCE.getOrCreateEventLoop();
        if (eventLoop.isUnconfinedQueueEmpty())
            return false;
        if (eventLoop.isUnconfinedLoopActive()) {
            // Unit is stored as the result, so the queued continuation resumes with it.
            continuation.result = value;
            continuation.resumeMode = 1;
            eventLoop.dispatchUnconfined(continuation);
            return true;
        } else {
            eventLoop.incrementUseCount(true);
            try {
                // Runs the continuation on this thread, then drains whatever events it queued.
                continuation.run();
                // process unconfined loop events until it ends
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable exception) {
                continuation.handleException(exception, null);
            } finally {
                eventLoop.decrementUseCount(true);
            }
        }
        return false;
    }

}
