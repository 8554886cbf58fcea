/*
 * Copies the chosen color into the default line color data, leaving its alpha unchanged, and then
 * has the setting refresh the annotation.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

class LineColorCallback(
    private val annotationData: AnnotationColorData,
    private val setting: PdfShapeSetting,
) : () -> Unit {

    override fun invoke() = run {
        AnnotDefaultConfig.lineColorData.color = annotationData.color
        setting.refreshAnnotation()
    }
}
