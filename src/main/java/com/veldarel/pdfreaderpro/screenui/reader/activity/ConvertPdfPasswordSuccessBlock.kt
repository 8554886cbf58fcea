/*
 * Asks the view model to refresh, passing a ConvertPdfRefreshCallback bound to the activity.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

internal class ConvertPdfPasswordSuccessBlock(
    private val activity: ConvertPdfActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.refresh(ConvertPdfRefreshCallback(activity))
    }
}
