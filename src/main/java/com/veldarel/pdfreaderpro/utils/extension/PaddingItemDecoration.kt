/*
 * Item decoration that reserves the same space around every RecyclerView child, converting each of
 * the four constructor values with dpToPx on the item view.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(
    private val padTop: Int,
    private val padBottom: Int,
    private val padStart: Int,
    private val padEnd: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // These assignments replace every side the base call wrote into outRect.
        outRect.bottom = view.dpToPx(padBottom)
        outRect.top = view.dpToPx(padTop)
        outRect.left = view.dpToPx(padStart)
        outRect.right = view.dpToPx(padEnd)
    }
}
