/*
 * Gives every RecyclerView item the same COMMON_PADDING offset on all four sides.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R

class SDCardFileManagerItemDecoration(private val recyclerView: RecyclerView) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // The dimension is read from the constructor's RecyclerView, not parent, and toInt()
        // truncates it, so 8.75 px becomes 8.
        outRect.left = recyclerView.resources.getDimension(R.dimen.COMMON_PADDING).toInt()
        outRect.right = recyclerView.resources.getDimension(R.dimen.COMMON_PADDING).toInt()
        outRect.top = recyclerView.resources.getDimension(R.dimen.COMMON_PADDING).toInt()
        outRect.bottom = recyclerView.resources.getDimension(R.dimen.COMMON_PADDING).toInt()
    }
}
