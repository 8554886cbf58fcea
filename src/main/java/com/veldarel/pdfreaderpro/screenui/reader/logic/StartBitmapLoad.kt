/*
 * Shows a wait indicator whose action calls cancelBitmapLoad, then starts the presenter's image
 * job for dir with bitmapLoadedCallback and passes the returned job to setJob.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.utils.extension.showCustomizedProgress

internal fun startBitmapLoad(
    activity: BaseActivity,
    presenter: PdfReaderToolsPresenter,
    dir: String,
) {
    activity.showCustomizedProgress(R.string.please_wait) {
        cancelBitmapLoad(presenter)
    }
    presenter.setJob(
        presenter.startImageJob(dir, bitmapLoadedCallback(activity, presenter))
    )
}
