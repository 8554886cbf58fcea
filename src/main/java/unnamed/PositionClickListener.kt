/*
 * Fun interface, so a lambda taking the clicked position implements it.
 */
package unnamed

/** Click on a list row, by its position. */
fun interface PositionClickListener {
    fun onClick(position: Int)
}
