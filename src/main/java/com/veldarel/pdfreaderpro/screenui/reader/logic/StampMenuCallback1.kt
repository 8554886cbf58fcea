/*
 * Handles a stamp's two-way popup menu. Position 0 sets a flag bit on the stamp and refreshes the
 * page view, and any other position passes annotImpl to the page view; the popup is dismissed
 * after either branch.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView

internal class StampMenuCallback1(
    private val stampAnnot: KMPDFStampAnnotation,
    private val pageView: KMPDFPageView?,
    private val annotImpl: a<*>,
    private val helper: PdfAnnotMenuHelper
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        if (position == 0) {
            // The OR keeps the existing flag bits, so flag 0x04 becomes 0x44, and a repeated tap
            // leaves the value unchanged.
            stampAnnot.setFlag(stampAnnot.flag or 0x40)
            pageView?.B()
        } else {
            pageView?.r(annotImpl)
        }
        helper.popupWindow?.dismiss()
    }
}
