/*
 * Acts on a stamp menu choice: 0 makes the stamp read-only, and any other option deletes it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFStampAnnotation
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView

internal class StampRemoveCallback(
    private val stampAnnotation: CPDFStampAnnotation,
    private val pageView: CPDFPageView?,
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val helper: PdfReadersMenuHelper,
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        if (option == 0) {
            stampAnnotation.setReadOnly(true)
            // Refreshes the stamp's appearance after the flag change.
            stampAnnotation.updateAp()
            PdfReadersMenuHelper.readerViewOf(helper)?.removeAllAnnotFocus()
        } else {
            // A null pageView leaves the stamp in place, but the popup is still dismissed.
            pageView?.deleteAnnotation(annotImpl)
        }
        PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
    }
}
