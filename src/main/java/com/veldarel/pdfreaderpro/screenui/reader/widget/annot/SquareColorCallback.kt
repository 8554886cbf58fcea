/*
 * Stores the chosen color as the square fill color when invoke gets true, or as the square line
 * color when it gets false, then asks the setting to refresh the annotation.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

class SquareColorCallback(
    private val annotationData: AnnotationColorData,
    private val setting: PdfShapeSetting,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) = run {
        // Only the color is replaced, so the stored alpha is kept.
        when (it) {
            true -> AnnotDefaultConfig.squareFillColorData.color = annotationData.color
            false -> AnnotDefaultConfig.squareLineColorData.color = annotationData.color
        }

        setting.refreshAnnotation()
    }
}
