/*
 * Restyles a free-text annotation from AnnotDefaultConfig when told that attribute-change
 * listening has changed, then redraws it. A Disable signal only turns listening off. Any other
 * signal resolves a font name from the default font plus the bold and italic flags. It sets the
 * text attribute and, if a page view exists, refits the rect to the content. Both steps divide the
 * configured font size by the page view's scale. Alpha, appearance regeneration, impl refresh and
 * invalidation still run when no font type or font name resolves.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.PointF
import com.bririzo.core.annotation.CPDFFreetextAnnotation
import com.bririzo.core.annotation.CPDFTextAttribute
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.bririzo.ui.utils.CPDFTextUtils
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper.ListenAttrChangedType

/**
 * Applies the default free-text attributes (font, size, color, alpha) to a
 * free-text annotation and re-measures its rect to fit the content.
 */
internal class FreetextAttrChangeCallback(
    private val annotation: CPDFFreetextAnnotation,
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val pageView: CPDFPageView?,
    private val helper: PdfReadersMenuHelper,
) : (ListenAttrChangedType) -> Unit {
    override fun invoke(type: ListenAttrChangedType) {
        // Enable turns listening on before styling, and Disable turns it off. Any other type
        // styles without toggling.
        when (type) {
            ListenAttrChangedType.Enable -> annotation.enableListenAttrChanged()
            ListenAttrChangedType.Disable -> annotation.disableListenAttrChanged(true)
            else -> {}
        }
        // Disable stops here, so none of the styling or redrawing below happens.
        if (type == ListenAttrChangedType.Disable) return

        val fontType = CPDFTextAttribute.FontNameHelper.getFontType(
            AnnotDefaultConfig.defaultFontName,
        )
        if (fontType != null) {
            val fontName = CPDFTextAttribute.FontNameHelper.obtainFontName(
                fontType,
                AnnotDefaultConfig.freeTextBold,
                AnnotDefaultConfig.freeTextItalic,
            )
            if (fontName != null) {
                val localPageView = pageView
                // The stored size is the configured size divided by the view scale: 12 at scale 2
                // gives 6. With no page view the divisor is 1.
                annotation.setFreetextDa(
                    CPDFTextAttribute(
                        fontName,
                        AnnotDefaultConfig.freeTextFontSize / (localPageView?.getScaleValue() ?: 1f),
                        AnnotDefaultConfig.freeTextColorData.color,
                    ),
                )
                if (localPageView != null) {
                    updateFreetextBounds(annotation, fontName, localPageView)
                }
            }
        }
        annotation.setAlpha(AnnotDefaultConfig.freeTextColorData.alpha)
        annotation.updateAp()
        annotImpl.refresh()
        pageView?.invalidate()
    }

    private fun updateFreetextBounds(
        annotation: CPDFFreetextAnnotation,
        fontName: String,
        pageView: CPDFPageView,
    ) {
        // If the reader view, document, page or unzoomed page size is unavailable, the method
        // returns and leaves the rect unchanged.
        val pdfDocument = PdfReadersMenuHelper.readerViewOf(helper)?.getPDFDocument() ?: return
        val page = pdfDocument.pageAtIndex(pageView.pageNum) ?: return
        val pageSize = PdfReadersMenuHelper.readerViewOf(helper)?.getPageNoZoomSize(pageView.pageNum) ?: return
        val rect = annotation.rect
        // Measuring uses this converted rect. The reverse conversion below uses the same crop flag
        // and unzoomed size so the result lands back in page coordinates.
        val fixRect = page.convertRectFromPage(
            PdfReadersMenuHelper.readerViewOf(helper)?.isCropMode() ?: false,
            pageSize.width(),
            pageSize.height(),
            rect,
        )
        val measuredRect = CPDFTextUtils.measureTextArea(
            pageView,
            fontName,
            AnnotDefaultConfig.freeTextFontSize / pageView.getScaleValue(),
            PointF(fixRect.left, fixRect.top),
            annotation.content,
        )
        // The old width is kept, while left, top and bottom come from the measured area. A fixRect
        // 200 wide with measured left 110 gives right 310.
        fixRect.set(measuredRect.left, measuredRect.top, fixRect.width() + measuredRect.left, measuredRect.bottom)
        annotation.setRect(
            page.convertRectToPage(
                PdfReadersMenuHelper.readerViewOf(helper)?.isCropMode() ?: false,
                pageSize.width(),
                pageSize.height(),
                fixRect,
            ),
        )
    }
}
