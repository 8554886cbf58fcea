/*
 * Restyles a text markup annotation from AnnotDefaultConfig when signalled about attribute-change
 * listening. A null annotation does nothing. Disable only turns listening off and returns, while
 * Enable turns it on before styling. Color and alpha are chosen by markup type, and afterwards the
 * appearance is regenerated, the impl refreshed and the page view invalidated.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFAnnotation
import com.bririzo.core.annotation.CPDFMarkupAnnotation
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper.ListenAttrChangedType

internal class MarkupAttrChangeCallback(
    private val markupAnnotation: CPDFMarkupAnnotation?,
    private val annotImpl: CPDFBaseAnnotImpl<*>?,
    private val pageView: CPDFPageView?,
) : (ListenAttrChangedType) -> Unit {
    override fun invoke(type: ListenAttrChangedType) {
        markupAnnotation ?: return
        when (type) {
            ListenAttrChangedType.Enable -> markupAnnotation.enableListenAttrChanged()
            ListenAttrChangedType.Disable -> {
                markupAnnotation.disableListenAttrChanged(true)
                return
            }
            else -> {}
        }
        // Highlight, underline, squiggly and strikeout each read their own default color data. Any
        // other type keeps its color and alpha but still goes through the redraw below.
        when (markupAnnotation.type) {
            CPDFAnnotation.Type.HIGHLIGHT -> {
                markupAnnotation.setColor(AnnotDefaultConfig.highlightColorData.color)
                markupAnnotation.setAlpha(AnnotDefaultConfig.highlightColorData.alpha)
            }
            CPDFAnnotation.Type.UNDERLINE -> {
                markupAnnotation.setColor(AnnotDefaultConfig.underlineColorData.color)
                markupAnnotation.setAlpha(AnnotDefaultConfig.underlineColorData.alpha)
            }
            CPDFAnnotation.Type.SQUIGGLY -> {
                markupAnnotation.setColor(AnnotDefaultConfig.squigglyColorData.color)
                markupAnnotation.setAlpha(AnnotDefaultConfig.squigglyColorData.alpha)
            }
            CPDFAnnotation.Type.STRIKEOUT -> {
                markupAnnotation.setColor(AnnotDefaultConfig.strikeoutColorData.color)
                markupAnnotation.setAlpha(AnnotDefaultConfig.strikeoutColorData.alpha)
            }
            else -> {}
        }
        // Appearance is regenerated after the color and alpha changes, before the refresh and
        // invalidate that follow.
        markupAnnotation.updateAp()
        annotImpl?.refresh()
        pageView?.invalidate()
    }
}
