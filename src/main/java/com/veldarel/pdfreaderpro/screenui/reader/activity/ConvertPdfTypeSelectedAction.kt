/*
 * Forwards the conversion type chosen in the picker straight to activity.startConvert.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

internal class ConvertPdfTypeSelectedAction(
    private val activity: ConvertPdfActivity
) : (String) -> Unit {
    override fun invoke(convertType: String) {
        activity.startConvert(convertType)
    }
}
