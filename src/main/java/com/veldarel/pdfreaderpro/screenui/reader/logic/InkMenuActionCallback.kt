/*
 * Maps ink menu picks to actions: 0 opens the note dialog for the annotation, 1 shows ink draw
 * settings, and 2 deletes the annotation. Other indexes do nothing here.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottomBarAnnotationCallback

internal class InkMenuActionCallback(
    private val annotImpl: CPDFBaseAnnotImpl<*>?,
    private val helper: PdfReadersMenuHelper,
    private val pageView: CPDFPageView?,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            0 -> annotImpl?.onGetAnnotation()?.let { annotation ->
                PdfReadersMenuHelper.showNoteDialogFor(helper, annotation)
            }
            1 -> PdfReadersMenuHelper.annotationPresenterOf(helper).showDrawSettings(
                IBottomBarAnnotationCallback.AnnotationMode.Ink,
                false,
            )
            2 -> pageView?.deleteAnnotation(annotImpl)
        }
        // Only the note pick leaves the popup open; every other index, including unknown ones,
        // dismisses it.
        if (index != 0) {
            PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
        }
    }
}
