/*
 * Scroll listener that lets one scroll run finish and then unregisters itself once the
 * RecyclerView reports it has come to rest.
 */
package com.veldarel.pdfreaderpro.utils.extension

import androidx.recyclerview.widget.RecyclerView

class AwaitScrollEndListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this)
        }
    }
}
