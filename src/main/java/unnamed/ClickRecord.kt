/*
 * A plain value pair; lastClickedTime and clickCount only return time and count.
 */
package unnamed

/** One ad unit's click record kept by AdDataRecord: when it was first clicked and how often. */
data class ClickRecord(val time: Long, val count: Long) {
    val lastClickedTime: Long get() = time
    val clickCount: Long get() = count
}
