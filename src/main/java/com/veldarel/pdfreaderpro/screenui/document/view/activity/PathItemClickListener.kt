package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.widget.LinearLayout

class PathItemClickListener(private val activity: SDCardFileManagerActivity) :
    (LinearLayout) -> Unit {

    override fun invoke(view: LinearLayout) {

        // The tag holds the crumb's 1-based depth, so the levels up to the tapped crumb stay: with
        // 4 stacked folders and tag "1", only the first stays. A non-numeric tag throws.
        val take = getFiles(activity).take((view.tag as String).toInt()).toMutableList()

        setFiles(activity, take)

        refreshPathIndicatorOf(activity)
    }
}
