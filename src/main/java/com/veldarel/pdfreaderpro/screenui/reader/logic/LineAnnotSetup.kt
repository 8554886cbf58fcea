/*
 * Applies the stored default line color, alpha and width to a line annotation when invoked, then
 * rebuilds its appearance and invalidates the page view so the change is drawn.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFLineAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

internal class LineAnnotSetup(
    private val annotation: KMPDFLineAnnotation,
    private val pageView: KMPDFPageView?,
    private val annotImpl: a<*>
) : Function0<Unit> {

    override fun invoke() {
        annotation.lineColor = AnnotDefaultConfig.lineColor
        annotation.lineAlpha = AnnotDefaultConfig.lineAlpha
        // The width is divided by the page's scaleValue, so a default of 3 at scale 1.5 stores 2;
        // a null page view uses a divisor of 1.
        annotation.lineWidth =
            AnnotDefaultConfig.lineWidth / (pageView?.scaleValue ?: 1f)
        annotation.updateAp()
        annotImpl.e()
        pageView?.invalidate()
    }
}
