/*
 * Applies the stored default stroke and fill style to a circle annotation when invoked, then
 * rebuilds its appearance and redraws the page view.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFCircleAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

internal class CircleAnnotSetup(
    private val annotation: KMPDFCircleAnnotation,
    private val pageView: KMPDFPageView?,
    private val annotImpl: a<*>
) : Function0<Unit> {

    override fun invoke() {
        annotation.lineColor = AnnotDefaultConfig.circleLineColor
        annotation.lineAlpha = AnnotDefaultConfig.circleLineAlpha
        // The stored width is the configured width divided by the page's scaleValue, so a default
        // of 4 at scale 2 is stored as 2; with no page view the divisor falls back to 1.
        annotation.lineWidth =
            AnnotDefaultConfig.circleLineWidth / (pageView?.scaleValue ?: 1f)
        annotation.bgColor = AnnotDefaultConfig.circleBgColor
        // A transparent-background setting overrides the configured alpha with 0.
        annotation.setBgAlpha(
            if (AnnotDefaultConfig.circleBgTransparent) 0
            else AnnotDefaultConfig.circleBgAlpha
        )
        // The appearance is rebuilt only after every style field is set, so a single update picks
        // up all the changes.
        annotation.updateAp()
        annotImpl.e()
        pageView?.invalidate()
    }
}
