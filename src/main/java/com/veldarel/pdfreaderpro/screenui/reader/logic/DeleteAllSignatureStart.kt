/*
 * Shows a progress indicator on the presenter's activity, the same step as the annotation variant.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.utils.extension.showActivityProgress

internal class DeleteAllSignatureStart(private val presenter: PdfReaderToolsPresenter) :
    () -> Unit {

    override fun invoke() {
        presenter.activity.showActivityProgress()
    }
}
