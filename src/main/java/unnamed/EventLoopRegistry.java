/*
 * Keeps at most one EventLoop per thread in a ThreadLocal. Callers can peek at it, create it on
 * demand, replace it or clear it.
 */
package unnamed;

public final class EventLoopRegistry {

    public static final EventLoopRegistry INSTANCE = new EventLoopRegistry();

    /**
     * Each thread sees its own slot, so a loop set on one thread is never visible from another.
     */
    private static final ThreadLocal<EventLoop> eventLoopHolder = ThreadLocalFactory.newThreadLocal(new Symbol("ThreadLocalEventLoop"));

    private EventLoopRegistry() {
    }

    public final EventLoop peekEventLoop() {
        return eventLoopHolder.get();
    }

    /**
     * Creates and stores a loop only when this thread has none. Later calls on the same thread
     * return that same instance.
     */
    public final EventLoop getOrCreateEventLoop() {
        ThreadLocal<EventLoop> threadLocal = eventLoopHolder;
        EventLoop eventLoop = threadLocal.get();
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.createEventLoop();
            threadLocal.set(eventLoop);
        }
        return eventLoop;
    }

    public final void clearEventLoop() {
        eventLoopHolder.set(null);
    }

    public final void setEventLoop(EventLoop eventLoop) {
        eventLoopHolder.set(eventLoop);
    }
}
