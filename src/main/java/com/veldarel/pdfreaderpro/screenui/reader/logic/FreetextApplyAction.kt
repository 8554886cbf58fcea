/*
 * Applies the stored default free-text style to an existing free-text annotation when invoked as a
 * no-argument function. It resolves a font name from the default font, bold and italic settings,
 * and writes it with the default size and color as the annotation's text attribute. When page
 * geometry is available, it re-measures the box in view coordinates and converts the result back
 * to page space. The default alpha and the appearance update run in every case, followed by a
 * redraw of the page view.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.PointF
import com.briribex.kmpdfkit.annotation.KMPDFFreetextAnnotation
import com.briribex.kmpdfkit.annotation.KMTextAttribute
import com.briribex.kmpdfreader.c.g_2
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

internal class FreetextApplyAction(
    private val annotation: KMPDFFreetextAnnotation,
    private val annotImpl: a<*>,
    private val pageView: KMPDFPageView?,
    private val helper: PdfAnnotMenuHelper,
) : () -> Unit {
    override fun invoke() {
        // If either font lookup returns null, the text attribute and rectangle stay untouched, but
        // alpha and appearance are still updated below.
        val fontType = KMTextAttribute.KMFontNameHelper.getFontType(AnnotDefaultConfig.defaultFontName)
        if (fontType != null) {
            val newFontName = KMTextAttribute.KMFontNameHelper.obtainFontName(fontType, AnnotDefaultConfig.defaultBold, AnnotDefaultConfig.defaultItalic)
            if (newFontName != null) {
                // The size is divided by the page's scale so the text shows at the default size on
                // screen: a default of 24 at scale 2 stores 12. Without a page view the scale is
                // 1.
                val scale = pageView?.getScaleValue() ?: 1f
                annotation.setFreetextDa(
                    KMTextAttribute(
                        newFontName,
                        AnnotDefaultConfig.defaultFontSize / scale,
                        AnnotDefaultConfig.defaultTextColor,
                    ),
                )

                if (pageView != null) {
                    val kmpdfPage = helper.readerView?.getKmpdfDocument()?.pageAtIndex(pageView.getPageNum())
                    val pageRect = if (kmpdfPage != null) helper.readerView?.k(pageView.getPageNum()) else null
                    if (kmpdfPage != null && pageRect != null) {
                        val oldRect = kmpdfPage.convertRectFromPage(
                            helper.readerView?.isCropMode() ?: false,
                            pageRect.width().toFloat(),
                            pageRect.height().toFloat(),
                            annotation.rect,
                        )
                        // Re-measure the text box for the new font, keeping its width
                        val calRect = g_2.d(
                            activityOf(helper),
                            newFontName,
                            AnnotDefaultConfig.defaultFontSize / scale,
                            annotation.content,
                            oldRect.width().toInt(),
                            PointF(oldRect.left, oldRect.top),
                        )
                        // All arguments are evaluated before set runs, so the width used is still
                        // the old one: old left 100 and right 300, measured left 100, top 50 and
                        // bottom 120, give 100, 50, 300, 120.
                        oldRect.set(calRect.left, calRect.top, calRect.left + oldRect.width(), calRect.bottom)
                        val newRect = kmpdfPage.convertRectToPage(
                            helper.readerView?.isCropMode() ?: false,
                            pageRect.width().toFloat(),
                            pageRect.height().toFloat(),
                            oldRect,
                        )
                        annotation.rect = newRect
                    }
                }
            }
        }

        annotation.apply {
            alpha = AnnotDefaultConfig.defaultTextAlpha
            updateAp()
            annotImpl.e()
        }
        pageView?.invalidate()
    }
}
