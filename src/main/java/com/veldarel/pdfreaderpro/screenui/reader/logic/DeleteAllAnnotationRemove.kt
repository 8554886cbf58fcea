/*
 * Removes all annotations from the presenter's document; returns null without a document.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

internal class DeleteAllAnnotationRemove(private val presenter: PdfReaderToolsPresenter) :
    () -> Boolean? {

    override fun invoke() = presenter.document?.removeAllAnnotations()
}
