/*
 * Handles a chosen line-head type: it stores it as the default head type, re-runs the setting's
 * tab-click initialisation, then asks the optional listener to apply defaults; a null listener
 * skips that last step.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.bririzo.core.annotation.CPDFLineAnnotation
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import unnamed.InkDrawCallbacks

class StartAttrLineTypeAction(
    private val setting: PdfShapeSetting,
    private val iBasicAnnotationAttrsChangeListener: InkDrawCallbacks?
) : (CPDFLineAnnotation.LineType) -> Unit {
    override fun invoke(p1: CPDFLineAnnotation.LineType) {
        AnnotDefaultConfig.lineHeadType = p1
        setting.invokeClickTabInit()
        iBasicAnnotationAttrsChangeListener?.applyDefaults(isDismiss = setting.isDismissable())
    }
}
