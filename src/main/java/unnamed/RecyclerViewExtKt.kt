/*
 * Layout helpers for RecyclerView, which Java reaches as static methods of RecyclerViewExtKt with
 * the receiver passed first. setGridSpanCount works out columns and padding, installs a
 * GridLayoutManager, then goes through setPaddingDecoration, which keeps a single padding
 * decoration. clearPaddingDecorations strips every decoration.
 */
@file:JvmName("RecyclerViewExtKt")

package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.extension.PaddingItemDecoration

/**
 * Returns 0 when the layout manager is null or is not a LinearLayoutManager or
 * GridLayoutManager.
 */
fun RecyclerView.findFirstVisibleItemPosition2(): Int {
    // GridLayoutManager extends LinearLayoutManager, so both branches call the same method. It
    // gives -1 (RecyclerView.NO_POSITION) when no row is visible, so callers can see -1 as well as
    // 0.
    return when (val layoutManager = layoutManager) {
        is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        else -> 0
    }
}

/**
 * Replaces every PaddingItemDecoration with a single new one, so repeated calls do not stack
 * padding.
 */
fun RecyclerView.setPaddingDecoration(left: Int, top: Int, right: Int, bottom: Int) {
    // Matches are collected first and removed afterwards, because removing while indexing
    // would shift the later decorations.
    val found = ArrayList<PaddingItemDecoration>()
    // Decorations of any other type are left in place.
    for (i in 0 until itemDecorationCount) {
        val decoration = getItemDecorationAt(i)
        if (decoration is PaddingItemDecoration) {
            found.add(decoration)
        }
    }
    found.forEach { removeItemDecoration(it) }
    addItemDecoration(PaddingItemDecoration(top, bottom, left, right))
}

/**
 * Derives the column count from screen width and item size, installs a GridLayoutManager and
 * applies padding. Returns the padding used, or 0 when there is no context.
 */
fun RecyclerView.setGridSpanCount(
    itemSizeRes: Int,
    paddingRes: Int = R.dimen.grid_item_spacing,
    itemCount: Int = -1,
    includeEdge: Boolean = false,
    minSpanCount: Int = 3
): Int {
    if (context == null) {
        return 0
    }
    var screenPadding = DimensionUtils.convertDimension(context, resources.getDimension(paddingRes))
    val dimension = resources.getDimension(itemSizeRes)
    val screenWidth = DimensionUtils.getScreenWidth(context)

    // Width of one cell is the item plus padding on both sides. For a 1080-wide screen, a 300
    // item and 30 padding give 1080 / 360 = 3 columns.
    val cellWidth = screenPadding * 2 + dimension
    var spanCount = 0
    if (cellWidth > 0.0f) {
        // toInt truncates: 1080 / 370 = 2.9 gives 2 columns, which a minimum of 3 then raises.
        spanCount = (screenWidth / cellWidth).toInt()
    }
    // minSpanCount is the lower bound on columns; it also replaces 0 when the cell width is not
    // positive.
    if (spanCount < minSpanCount) {
        spanCount = minSpanCount
    }

    // A negative itemCount keeps the dimen padding. Otherwise, at itemCount columns or fewer,
    // padding spreads the leftover width: 1080 / 3 = 360, minus 300, halved is 30.
    // screenWidth / spanCount is integer division.
    if (itemCount > -1) {
        // More columns than items keeps the dimen padding: 2 items in 3 columns keep 30.
        screenPadding = if (spanCount > itemCount) {
            screenPadding
        } else if (spanCount > 0) {
            DimensionUtils.convertDimension(context, ((screenWidth / spanCount) - dimension) / 2.0f)
        } else {
            0
        }
    }

    // A fresh GridLayoutManager replaces any manager set before, on every call.
    layoutManager = GridLayoutManager(context, spanCount)
    // When includeEdge is false, the first two edges get half the padding.
    setPaddingDecoration(
        if (includeEdge) screenPadding else screenPadding / 2,
        if (includeEdge) screenPadding else screenPadding / 2,
        screenPadding,
        screenPadding
    )
    // The returned value is the right and bottom padding; with includeEdge false, left and top get
    // half of it, so 31 gives 15.
    return screenPadding
}

/**
 * Removes every item decoration, not only PaddingItemDecoration instances.
 */
fun RecyclerView.clearPaddingDecorations() {
    // removing shifts later decorations down, so go from the end
    for (i in itemDecorationCount - 1 downTo 0) {
        removeItemDecoration(getItemDecorationAt(i))
    }
}
