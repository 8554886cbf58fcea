/*
 * Restyles one square annotation with the square defaults from AnnotDefaultConfig on any
 * ListenAttrChangedType except Disable. Listening is toggled first for Enable or Disable. Then the
 * border style and the border and fill colours and alphas are set, and the appearance is rebuilt
 * before the impl refresh and page redraw.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFBorderStyle
import com.bririzo.core.annotation.CPDFSquareAnnotation
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

class ShapeSquareAttrListener(
    private val annotation: CPDFSquareAnnotation,
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val pageView: CPDFPageView?,
) : (PdfReadersMenuHelper.ListenAttrChangedType) -> Unit {

    override fun invoke(it: PdfReadersMenuHelper.ListenAttrChangedType) {
        // Disable stops listening and leaves the look unchanged; Enable restarts listening and
        // then applies the defaults.
        when (it) {
            PdfReadersMenuHelper.ListenAttrChangedType.Disable -> {
                annotation.disableListenAttrChanged(true)
            }

            PdfReadersMenuHelper.ListenAttrChangedType.Enable -> {
                annotation.enableListenAttrChanged()
            }

            else -> {}
        }

        if (it != PdfReadersMenuHelper.ListenAttrChangedType.Disable) {
            val borderStyle = CPDFBorderStyle()
            borderStyle.setDashArr(AnnotDefaultConfig.squareDashPattern)
            borderStyle.setStyle(
                if (AnnotDefaultConfig.squareDashPattern[1] == 0f) {
                    CPDFBorderStyle.Style.Border_Solid
                } else {
                    CPDFBorderStyle.Style.Border_Dashed
                }
            )
            borderStyle.setBorderWidth(AnnotDefaultConfig.squareLineWidth)
            // Replaced only when a style already exists.
            if (annotation.borderStyle != null) {
                annotation.borderStyle = borderStyle
            }
            annotation.borderColor = AnnotDefaultConfig.squareLineColorData.color
            annotation.borderAlpha = AnnotDefaultConfig.squareLineColorData.alpha
            annotation.fillColor = AnnotDefaultConfig.squareFillColorData.color
            annotation.fillAlpha = AnnotDefaultConfig.squareFillColorData.alpha
            annotation.updateAp()
            annotImpl.refresh()
            // Skipped when no page view was supplied.
            pageView?.invalidate()
        }
    }
}
