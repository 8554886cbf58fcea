/*
 * Fun interface, so a lambda taking the row position can implement it.
 */
package unnamed

/** Click on a list row, by its position. */
fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
