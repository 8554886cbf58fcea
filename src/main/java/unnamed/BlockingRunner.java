/*
 * Runs a coroutine block to completion on the calling thread. It picks an event loop from the
 * supplied context or from EventLoopRegistry and builds a context rooted in GlobalScope. It then
 * starts a BlockingCoroutine bound to the current thread and that loop, and waits in joinBlocking
 * for the result.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

final class BlockingRunner {
    /**
     * Runs the block in a new coroutine and blocks the current thread until it completes.
     *
     * @param context the context of the coroutine
     * @param block the coroutine code
     */
    public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        EventLoop eventLoop;
        CoroutineContext newContext;
        Thread currentThread = Thread.currentThread();
        ContinuationInterceptor contextInterceptor = context.get(ContinuationInterceptor.Key);
        // With no interceptor in the context, the loop from getOrCreateEventLoop is added to the
        // context so the coroutine is dispatched onto it.
        if (contextInterceptor == null) {
            eventLoop = EventLoopRegistry.INSTANCE.getOrCreateEventLoop();
            newContext = CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, context.plus(eventLoop));
        } else {
            eventLoop = null;
            if (contextInterceptor instanceof EventLoop) {
                eventLoop = (EventLoop) contextInterceptor;
            }
            if (eventLoop != null) {
                // An interceptor that is itself an EventLoop is used only if
                // shouldBeProcessedFromContext is true; otherwise, as for any other interceptor,
                // peekEventLoop supplies the loop.
                if (!eventLoop.shouldBeProcessedFromContext()) {
                    eventLoop = null;
                }
                if (eventLoop == null) {
                    eventLoop = EventLoopRegistry.INSTANCE.peekEventLoop();
                }
            } else {
                eventLoop = EventLoopRegistry.INSTANCE.peekEventLoop();
            }
            // The caller's context is kept as is, so its own interceptor still dispatches the
            // coroutine.
            newContext = CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, context);
        }
        BlockingCoroutine coroutine = new BlockingCoroutine(newContext, currentThread, eventLoop);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
        return (T) coroutine.joinBlocking();
    }

    public static Object runBlocking$default(CoroutineContext context, Function2 block, int mask, Object marker)
            throws InterruptedException {
        // Mask bit 1 marks an omitted context, which becomes EmptyCoroutineContext before
        // delegating to BuildersKt.runBlocking.
        return BuildersKt.runBlocking((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
    }
}
