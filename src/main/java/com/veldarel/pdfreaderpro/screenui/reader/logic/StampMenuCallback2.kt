/*
 * Handles a stamp popup menu. Position 0 opens the note dialog when annotImpl.f() is non-null, and
 * position 1 hands annotImpl to the page view.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView

internal class StampMenuCallback2(
    private val annotImpl: a<*>,
    private val pageView: KMPDFPageView?,
    private val helper: PdfAnnotMenuHelper
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        when (position) {
            0 -> annotImpl.f()?.let { helper.openNoteDialogOf(it) }
            1 -> pageView?.r(annotImpl)
        }
        // Dismissal runs for every position, including ones that match neither branch.
        helper.popupWindow?.dismiss()
    }
}
