/*
 * Sets the activity's loadingState back to false each time it is invoked.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

internal class ConvertPdfResetStateAction(
    private val activity: ConvertPdfActivity
) : () -> Unit {
    override fun invoke() {
        activity.loadingState.value = false
    }
}
