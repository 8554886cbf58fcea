/*
 * Shows the presenter activity's progress indicator, which DeleteAllAnnotationResult stops once
 * the outcome arrives.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.utils.extension.showProgress

internal class DeleteAllAnnotationDismissAction(
    private val presenter: PdfReaderToolsPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.baseActivity.showProgress()
    }
}
