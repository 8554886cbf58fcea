/*
 * Applies the default ink color, alpha and pen width to an ink annotation for every signal type,
 * then regenerates its appearance and redraws it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFInkAnnotation
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper.ListenAttrChangedType

internal class InkAttrChangeCallback(
    private val annotation: CPDFInkAnnotation,
    private val pageView: CPDFPageView?,
    private val annotImpl: CPDFBaseAnnotImpl<*>?,
) : (ListenAttrChangedType) -> Unit {
    override fun invoke(type: ListenAttrChangedType) {
        annotation.setColor(AnnotDefaultConfig.inkColorData.color)
        annotation.setAlpha(AnnotDefaultConfig.inkColorData.alpha)
        // Width is the default pen width divided by the view scale: 4 at scale 2 gives 2. Without
        // a page view the divisor is 1.
        annotation.borderWidth =
            AnnotDefaultConfig.defaultPenWidth / (pageView?.getScaleValue() ?: 1f)
        annotation.updateAp()
        annotImpl?.refresh()
        pageView?.invalidate()
    }
}
