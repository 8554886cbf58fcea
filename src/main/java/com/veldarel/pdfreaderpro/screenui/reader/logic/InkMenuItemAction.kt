/*
 * Dispatches the ink annotation popup menu by index: 0 opens a note dialog for the annotation
 * returned by f, 1 switches the presenter into ink annotation mode without hiding the panel, and 2
 * calls r on the page view.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottombarAnnotCallback

internal class InkMenuItemAction(
    private val annotImpl: a<*>?,
    private val helper: PdfAnnotMenuHelper,
    private val pageView: KMPDFPageView?,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index == 0) {
            val annotation = annotImpl?.f()
            if (annotation != null) {
                openNoteDialogOf(helper, annotation)
            }
        } else if (index == 1) {
            presenterOf(helper).setAnnotMode(IBottombarAnnotCallback.AnnotMode.Ink, newMode = true, hidePanel = false)
        } else if (index == 2) {
            pageView?.r(annotImpl)
        }
        // Index 0 leaves the popup open; every other index, including unmatched ones, dismisses
        // it.
        if (index != 0) {
            helper.popupWindow?.dismiss()
        }
    }
}
