/*
 * Restyles one line annotation with the line defaults from AnnotDefaultConfig when invoked with
 * any ListenAttrChangedType except Disable. After switching attribute listening for Enable or
 * Disable, it sets the border style, colours and alphas, then picks the end types from the default
 * shape type. Last, it rebuilds the appearance and redraws the annotation and page.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFBorderStyle
import com.bririzo.core.annotation.CPDFLineAnnotation
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper.ListenAttrChangedType

class ShapeLineAttrListener(
    private val annotation: CPDFLineAnnotation,
    private val annotImpl: CPDFBaseAnnotImpl<*>,
    private val pageView: CPDFPageView?,
) : (ListenAttrChangedType) -> Unit {

    override fun invoke(it: ListenAttrChangedType) {
        // Disable only stops listening; Enable restarts it before the defaults are applied; other
        // values apply without toggling.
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
            borderStyle.setDashArr(AnnotDefaultConfig.lineDashPattern)
            borderStyle.setStyle(
                if (AnnotDefaultConfig.lineDashPattern[1] == 0f) {
                    CPDFBorderStyle.Style.Border_Solid
                } else {
                    CPDFBorderStyle.Style.Border_Dashed
                }
            )
            borderStyle.setBorderWidth(AnnotDefaultConfig.defaultLineWidth)
            // A missing border style is left missing rather than added.
            if (annotation.borderStyle != null) {
                annotation.borderStyle = borderStyle
            }

            annotation.borderColor = AnnotDefaultConfig.lineColorData.color
            annotation.borderAlpha = AnnotDefaultConfig.lineColorData.alpha
            // The fill copies the border colour assigned just above, while its alpha comes from
            // defaultAlpha rather than from lineColorData.
            annotation.fillColor = annotation.borderColor
            annotation.fillAlpha = AnnotDefaultConfig.defaultAlpha

            // A LINE default puts no end marks at either end; any other shape type takes the
            // configured head and tail types.
            when (AnnotDefaultConfig.defaultShapeType) {
                AnnotDefaultConfig.ShapeAnnotationType.LINE -> {
                    annotation.setLineType(
                        CPDFLineAnnotation.LineType.LINETYPE_NONE,
                        CPDFLineAnnotation.LineType.LINETYPE_NONE
                    )
                }
                else -> {
                    annotation.setLineType(
                        AnnotDefaultConfig.lineHeadType,
                        AnnotDefaultConfig.lineTailType
                    )
                }
            }

            // Runs only after every property is set, so the appearance includes them all.
            annotation.updateAp()
            annotImpl.refresh()
            pageView?.invalidate()
        }
    }
}
