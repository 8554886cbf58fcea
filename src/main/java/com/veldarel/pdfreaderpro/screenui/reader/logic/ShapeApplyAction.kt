/*
 * Applies the default line and fill style to a square shape annotation, refreshes its appearance,
 * calls e on the implementation object and redraws the page.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFSquareAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

internal class ShapeApplyAction(
    private val shapeAnnotation: KMPDFSquareAnnotation,
    private val pageView: KMPDFPageView?,
    private val annotImpl: a<*>,
) : () -> Unit {
    override fun invoke() {
        shapeAnnotation.apply {
            lineColor = AnnotDefaultConfig.shapeLineColor
            lineAlpha = AnnotDefaultConfig.shapeLineAlpha
            // The line width is divided by the page scale: 6 at scale 2 stores 3.
            lineWidth = AnnotDefaultConfig.shapeLineWidth / (pageView?.getScaleValue() ?: 1f)
            bgColor = AnnotDefaultConfig.shapeBgColor
            // A transparent background forces the fill alpha to 0, ignoring the stored fill alpha.
            bgAlpha = if (AnnotDefaultConfig.shapeBgTransparent) 0 else AnnotDefaultConfig.shapeBgAlpha
            updateAp()
        }
        annotImpl.e()
        pageView?.invalidate()
    }
}
