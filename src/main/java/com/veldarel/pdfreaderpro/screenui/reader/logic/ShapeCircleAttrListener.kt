/*
 * Restyles one circle annotation with the circle defaults from AnnotDefaultConfig when invoked
 * with any ListenAttrChangedType except Disable. It first switches the annotation's attribute
 * listening for Enable or Disable, then sets the border style, colours and alphas, and last
 * rebuilds the appearance and redraws.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFBorderStyle
import com.bririzo.core.annotation.CPDFCircleAnnotation
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper.ListenAttrChangedType

class ShapeCircleAttrListener(
    private val annotation: CPDFCircleAnnotation,
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val pageView: CPDFPageView?,
) : (ListenAttrChangedType) -> Unit {

    override fun invoke(it: ListenAttrChangedType) {
        // Disable only stops listening and applies nothing; Enable restarts listening and then
        // applies; other values apply without toggling.
        when (it) {
            ListenAttrChangedType.Disable -> {
                annotation.disableListenAttrChanged(true)
            }

            ListenAttrChangedType.Enable -> {
                annotation.enableListenAttrChanged()
            }

            else -> {}
        }

        if (it != ListenAttrChangedType.Disable) {
            val borderStyle = CPDFBorderStyle()
            borderStyle.setDashArr(AnnotDefaultConfig.circleDashPattern)
            // The pattern needs at least two entries or the index throws; a second entry of 0f, as
            // in [4f, 0f], gives solid, while [4f, 2f] gives dashed.
            borderStyle.setStyle(
                if (AnnotDefaultConfig.circleDashPattern[1] == 0f) {
                    CPDFBorderStyle.Style.Border_Solid
                } else {
                    CPDFBorderStyle.Style.Border_Dashed
                }
            )
            borderStyle.setBorderWidth(AnnotDefaultConfig.circleLineWidth)
            // Only an existing style is replaced; a null one stays null.
            if (annotation.borderStyle != null) {
                annotation.borderStyle = borderStyle
            }
            annotation.borderColor = AnnotDefaultConfig.circleLineColorData.color
            annotation.borderAlpha = AnnotDefaultConfig.circleLineColorData.alpha
            annotation.fillColor = AnnotDefaultConfig.circleFillColorData.color
            annotation.fillAlpha = AnnotDefaultConfig.circleFillColorData.alpha
            // Regenerated after all properties are set; a null pageView skips the redraw.
            annotation.updateAp()
            annotImpl.refresh()
            pageView?.invalidate()
        }
    }
}
