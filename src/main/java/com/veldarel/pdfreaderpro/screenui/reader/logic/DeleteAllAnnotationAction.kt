/*
 * Asks the presenter's document to remove all annotations, yielding null when no document is open.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

internal class DeleteAllAnnotationAction(
    private val presenter: PdfReaderToolsPresenter
) : () -> Boolean? {
    override fun invoke(): Boolean? = presenter.document?.removeAllAnnotations()
}
