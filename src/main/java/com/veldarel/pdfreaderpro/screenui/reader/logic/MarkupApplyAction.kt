/*
 * Restyles a text markup annotation with the default color and alpha for its type, then refreshes
 * its appearance and redraws the page. Highlight, underline, squiggly and strikeout each read
 * their own pair of defaults.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation
import com.briribex.kmpdfkit.annotation.KMPDFMarkupAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

internal class MarkupApplyAction(
    private val markupAnnotation: KMPDFMarkupAnnotation?,
    private val annotImpl: a<*>?,
    private val pageView: KMPDFPageView?,
) : () -> Unit {
    override fun invoke() {
        // A null annotation makes the whole call do nothing, including the redraw.
        markupAnnotation?.apply {
            when (type) {
                KMPDFAnnotation.Type.HIGHLIGHT -> {
                    color = AnnotDefaultConfig.highlightColor
                    alpha = AnnotDefaultConfig.highlightAlpha
                }
                KMPDFAnnotation.Type.UNDERLINE -> {
                    color = AnnotDefaultConfig.underlineColor
                    alpha = AnnotDefaultConfig.underlineAlpha
                }
                KMPDFAnnotation.Type.SQUIGGLY -> {
                    color = AnnotDefaultConfig.squigglyColor
                    alpha = AnnotDefaultConfig.squigglyAlpha
                }
                KMPDFAnnotation.Type.STRIKEOUT -> {
                    color = AnnotDefaultConfig.strikeoutColor
                    alpha = AnnotDefaultConfig.strikeoutAlpha
                }
                else -> {}
            }
            // Any other type keeps its color and alpha but still gets the appearance update and
            // the redraw.
            updateAp()
            annotImpl?.e()
            pageView?.invalidate()
        }
    }
}
