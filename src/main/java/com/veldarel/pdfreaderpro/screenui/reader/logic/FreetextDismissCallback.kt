/*
 * Handles any free-text menu pick the same way, whatever the index: it clears page focus, exits
 * annotation mode, then dismisses the helper's popup if present.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.ui.reader.CPDFPageView

internal class FreetextDismissCallback(
    private val pageView: CPDFPageView?,
    private val helper: PdfReadersMenuHelper,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        pageView?.removeAllFocus()
        PdfReadersMenuHelper.annotationPresenterOf(helper).exitAnnotationMode()
        PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
    }
}
