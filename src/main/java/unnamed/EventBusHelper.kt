/*
 * Sends every app event through the default greenrobot EventBus as a MessageEvent, so one event
 * class carries every tag. register and unregister check the bus first, which makes repeated calls
 * harmless. postSticky keeps the event for subscribers that register later.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's one wrapper over greenrobot EventBus: every event is a [MessageEvent] carrying a tag
 * and a value; subscribers switch on the tag.
 */
object EventBusHelper {

    @JvmStatic
    fun register(subscriber: Any) {
        // EventBus.register throws when a subscriber is registered twice, hence the isRegistered
        // check.
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    @JvmStatic
    fun <T> post(tag: String, value: T) {
        EventBus.getDefault().post(MessageEvent(tag, value))
    }

    @JvmStatic
    fun <T> postEvent(tag: String, value: T) = post(tag, value)

    @JvmStatic
    fun <T> logEvent(tag: String, value: T) = post(tag, value)

    @JvmStatic
    fun <T> postSticky(tag: String, value: T) {
        // Sticky events are kept one per event class, so a sticky post replaces any earlier sticky
        // MessageEvent, whatever its tag.
        EventBus.getDefault().postSticky(MessageEvent(tag, value))
    }
}

/**
 * An event of [EventBusHelper]. Callers read the tag and the value under several names.
 */
class MessageEvent<T>(val tag: String, val data: T) {
    val key: String get() = tag
    val message: String get() = tag
    val topic: String get() = tag
    val action: String get() = tag
    val type: String get() = tag
    val value: T get() = data
    val event: T get() = data

    override fun toString(): String = "MessageEvent(tag=$tag, data=$data)"
}
