/*
 * Handles the result of opening a document: on success it stores the password, adds the file to
 * the view model and refreshes on the main thread; on failure it removes the file.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConvertPdfPasswordResultCallback(
    private val bean: LocalFileBeanData,
    private val activity: ConvertPdfActivity,
    private val localFileBean: LocalFileBeanData
) : (CPDFDocument, String?, Boolean) -> Unit {
    override fun invoke(document: CPDFDocument, password: String?, success: Boolean) {
        if (success) {
            // The password is stored on bean, while localFileBean is what the view model adds or
            // removes.
            bean.password = password
            activity.viewModel.addFile(localFileBean)
            activity.lifecycleScope.launch(Dispatchers.Main) {
                ConvertPdfPasswordSuccessBlock(activity)()
            }
        } else {
            activity.viewModel.removeFile(localFileBean)
        }
    }
}
