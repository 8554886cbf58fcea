/*
 * Handles a tap on a shape annotation's popup menu by position. Position 0 opens a note dialog,
 * and positions 1 and 2 hand off to the presenter and the page view.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView

internal class ShapeMenuCallback4(
    private val annotImpl: a<*>,
    private val helper: PdfAnnotMenuHelper,
    private val pageView: KMPDFPageView?
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        when (position) {
            // If annotImpl.f() returns null, no dialog opens.
            0 -> annotImpl.f()?.let { helper.openNoteDialogOf(it) }
            1 -> helper.presenterOf.Y(4114, 0, false)
            2 -> pageView?.r(annotImpl)
        }
        // Only position 0 leaves the popup open. Every other position dismisses it, even one
        // outside 0–2.
        if (position != 0) {
            helper.popupWindow?.dismiss()
        }
    }
}
