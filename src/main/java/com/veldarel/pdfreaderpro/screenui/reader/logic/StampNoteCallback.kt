/*
 * Acts on a stamp menu choice: 0 opens the note dialog, and 1 deletes the annotation from the
 * page.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView

internal class StampNoteCallback(
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val pageView: CPDFPageView?,
    private val helper: PdfReadersMenuHelper,
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        if (option == 0) {
            val annotation = annotImpl.onGetAnnotation()
            // An impl without an annotation opens no dialog.
            if (annotation != null) helper.showNoteDialogFor(annotation)
        } else if (option == 1) {
            pageView?.deleteAnnotation(annotImpl)
        }
        // Runs for every option, including unrecognised ones.
        PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
    }
}
