/*
 * Connects print rendering to the presenter: each page request is turned into a bitmap by
 * renderPageToBitmap, and finishing a print job does nothing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.Bitmap
import com.veldarel.pdfreaderpro.utils.print.ProPrintAdapter

internal class PrintCallbackAdapter(
    private val presenter: PdfReaderToolsPresenter
) : ProPrintAdapter.IPrintCallback {
    override fun renderPage(pageIndex: Int, width: Int, drawAnnotation: Boolean): Bitmap? {
        return presenter.renderPageToBitmap(pageIndex, width, drawAnnotation)
    }

    override fun onFinish() {
    }
}
