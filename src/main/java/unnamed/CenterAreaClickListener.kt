/*
 * Each handler gets a ratio and returns true when it consumed the gesture.
 */
package unnamed

/** A tap (or long press) in the middle of the text reader's page (missing; written from its use). */
interface CenterAreaClickListener {
    fun onCenterAreaClick(ratio: Float): Boolean
    fun onCenterAreaLongClick(ratio: Float): Boolean
}
