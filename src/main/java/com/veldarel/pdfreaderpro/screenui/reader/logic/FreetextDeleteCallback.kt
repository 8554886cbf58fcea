package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView

/*
 * Free-text annotation menu selection handler.
 * Item 0 clears the focus, any other item deletes the annotation; afterwards
 * the annotation presenter is updated and the popup is dismissed.
 */
internal class FreetextDeleteCallback(
    private val pageView: CPDFPageView?,
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val helper: PdfReadersMenuHelper,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            0 -> pageView?.removeAllFocus()
            else -> pageView?.deleteAnnotation(annotImpl)
        }
        // Runs for every index, so the presenter leaves annotation mode and the free-text settings
        // close whether the annotation was deleted or only unfocused.
        val presenter = PdfReadersMenuHelper.annotationPresenterOf(helper)
        presenter.exitAnnotationMode()
        presenter.dismissFreeTextSetting()
        PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
    }
}
