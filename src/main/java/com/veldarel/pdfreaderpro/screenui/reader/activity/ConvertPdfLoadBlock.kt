/*
 * Joins the bean's parent path and file name and asks the activity to load that document with a
 * password-result callback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import java.io.File

internal class ConvertPdfLoadBlock(
    private val activity: ConvertPdfActivity,
    private val bean: LocalFileBeanData,
    private val localFileBean: LocalFileBeanData
) {
    suspend operator fun invoke() {
        // For example, parent /a/b and name c.pdf give /a/b/c.pdf.
        val path = bean.parentabsolutepath + File.separator + bean.filename
        activity.loadDocument(path, callback = ConvertPdfPasswordResultCallback(bean, activity, localFileBean))
    }
}
