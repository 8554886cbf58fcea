/*
 * Gives every grid item the same inset on all four sides, taken from one dimension resource, so
 * adjacent items end up separated by twice that amount.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(private val layout: RecyclerView, private val item: Int) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(
            outRect,
            view,
            parent,
            state
        )
        // Resources come from the RecyclerView passed at construction, not from the parent
        // argument.
        with(layout){
            with(this@GridSpacingItemDecoration.item){
                // getDimension returns pixels as a float; toInt truncates, so 8.75 becomes 8.
                outRect.left = resources.getDimension(this).toInt()
                outRect.right = resources.getDimension(this).toInt()
                outRect.top = resources.getDimension(this).toInt()
                outRect.bottom = resources.getDimension(this).toInt()
            }
        }
    }
}
