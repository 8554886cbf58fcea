/*
 * Reloads the activity's PDF only when passed true; a value of false does nothing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

internal class ReloadOnTrue(
    private val activity: PdfReadersActivity
) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        if (changed) {
            PdfReadersActivity.reloadPdf(activity, false)
        }
    }
}
