/*
 * Applies the default ink color, alpha and width to an ink annotation, refreshes its appearance
 * and redraws the page.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFInkAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

internal class InkApplyAction(
    private val annotation: KMPDFInkAnnotation,
    private val pageView: KMPDFPageView?,
    private val annotImpl: a<*>?,
) : () -> Unit {
    override fun invoke() {
        annotation.apply {
            color = AnnotDefaultConfig.inkColor
            alpha = AnnotDefaultConfig.inkAlpha
            // The width is divided by the page scale, so a default of 4 at scale 2 stores 2; with
            // no page view it is kept as is.
            borderWidth = AnnotDefaultConfig.inkBorderWidth / (pageView?.getScaleValue() ?: 1f)
            updateAp()
            annotImpl?.e()
        }
        pageView?.invalidate()
    }
}
