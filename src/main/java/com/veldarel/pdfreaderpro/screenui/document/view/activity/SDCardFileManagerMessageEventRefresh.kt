package com.veldarel.pdfreaderpro.screenui.document.view.activity

/**
 * Does nothing beyond refreshPathIndicatorOf for this activity.
 */
internal fun SDCardFileManagerActivity.refreshPathFromEvent() {
    // Refresh current directory and files
    refreshPathIndicatorOf(this)
}
