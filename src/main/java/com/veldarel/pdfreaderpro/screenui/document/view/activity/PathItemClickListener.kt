package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.widget.LinearLayout

class PathItemClickListener(private val activity: SDCardFileManagerActivity) :
    (LinearLayout) -> Unit {

    override fun invoke(view: LinearLayout) {

        // The tag holds how many levels to drop. With 4 stacked folders and tag "1", the first 3
        // stay. A non-numeric tag throws.
        val take = getFiles(activity).take(getFiles(activity).size - (view.tag as String).toInt()).toMutableList()

        setFiles(activity, take)

        refreshPathIndicatorOf(activity)
    }
}
