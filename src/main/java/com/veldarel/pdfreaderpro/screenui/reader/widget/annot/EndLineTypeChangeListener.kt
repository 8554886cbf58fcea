/*
 * Handles a picked line end style by storing it as the shared default tail type, then reruns the
 * setting's tab init.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.bririzo.core.annotation.CPDFLineAnnotation
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import unnamed.InkDrawCallbacks

class EndLineTypeChangeListener(private val setting: PdfShapeSetting, private val callbacks: InkDrawCallbacks?) : (CPDFLineAnnotation.LineType) -> Unit {
    override fun invoke(type: CPDFLineAnnotation.LineType) {
        AnnotDefaultConfig.lineTailType = type
        setting.invokeClickTabInit()
        // Skipped silently when no callbacks were given.
        callbacks?.onBasicAnnotAttrsChange(setting.annotType())
    }
}
