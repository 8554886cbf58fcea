/*
 * Opens the file at filePath as a local recent document from the presenter's host activity.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import kotlinx.coroutines.delay

internal suspend fun openResultFile(presenter: PdfReaderToolsPresenter, filePath: String) {
    // Only a host that is already a reader is backed out of first.
    if (presenter.hostActivity is PdfReadersActivity) {
        presenter.hostActivity.onBackPressed()
        // let the current reader close before opening the result
        delay(300)
    }
    PdfReadersActivity.openFromPath(presenter.hostActivity, filePath, RecentOpenType.LOCAL)
}
