/*
 * Stores the chosen color as the circle fill color when invoke gets true, or as the circle line
 * color when it gets false, then asks the setting to refresh the annotation.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

class CircleColorCallback(
    private val annotationData: AnnotationColorData,
    private val setting: PdfShapeSetting,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) = run {
        // Only the color is replaced, so the stored alpha is kept.
        when (it) {
            true -> AnnotDefaultConfig.circleFillColorData.color = annotationData.color
            false -> AnnotDefaultConfig.circleLineColorData.color = annotationData.color
        }

        setting.refreshAnnotation()
    }
}
