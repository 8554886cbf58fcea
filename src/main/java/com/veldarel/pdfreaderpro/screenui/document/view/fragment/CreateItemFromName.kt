/*
 * Creates a file named by the caller in the adapter's current folder on the IO dispatcher, then
 * toasts the outcome and reloads that folder only on success.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import unnamed.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun KTLocalFileFragment.createItemFromName(name: String){
    val result=withContext(Dispatchers.IO) {
        FileUtilsExtension.createFile(
            File(docAdapter.currentPath + "/" + name.trim()), false
        )
    }
    // Any false result from createFile is shown as the file already existing, whatever made it
    // false.
    if (result){
        ToastUtils.showShortText(getContext(), getString(R.string.message_alert_create_file_success))
        refreshList(docAdapter.currentPath)
    }
    else if(!result){
        ToastUtils.showShortText(
            getContext(),
            getString(R.string.message_alert_create_file_exists)
        )
    }
}
