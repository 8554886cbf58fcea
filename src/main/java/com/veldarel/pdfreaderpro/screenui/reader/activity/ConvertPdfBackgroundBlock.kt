/*
 * Runs the document load of ConvertPdfLoadBlock on Dispatchers.IO; invoke suspends its caller
 * until that load call returns, then resumes on the caller's dispatcher.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConvertPdfBackgroundBlock(
    private val activity: ConvertPdfActivity,
    private val bean: LocalFileBeanData,
    private val localFileBean: LocalFileBeanData
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ConvertPdfLoadBlock(activity, bean, localFileBean)()
        }
    }
}
