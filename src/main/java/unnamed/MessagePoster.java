/*
 * Each onResult wraps one event, enqueues it and submits this object to the host's executor once.
 * Every run therefore takes exactly one event off the queue and hands it to the host. A run that
 * finds the queue empty throws IllegalStateException.
 */
package unnamed;

/**
 * The MessagePoster hands pending events to the EventHost's executor, which runs their delivery.
 */
class MessagePoster implements Runnable, ResultCallback {

    private final EventHost host;
    private final EventQueue queue;

    MessagePoster(EventHost eventHost) {
        this.host = eventHost;
        queue = new EventQueue();
    }

    // 将事件放入队列，并交给EventHost的线程池执行
    @Override
    public void onResult(EventKey eventKey, Object pending) {
        PendingEvent pend = PendingEvent.obtain(eventKey, pending);
        queue.enqueue(pend);
        host.getExecutor().execute(this);
    }

    // 从队列取出一个待处理事件，交给EventHost分发
    @Override
    public void run() {
        PendingEvent pend = queue.poll();
        if (pend == null) {
            throw new IllegalStateException(
                    "No pending post available");
        }
        host.dispatch(pend);
    }
}
