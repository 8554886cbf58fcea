/*
 * Acts on the option picked from an SD card entry's more menu: delete drops the matching stored
 * directory record on the IO dispatcher, info shows a details dialog, and other types do nothing.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope

import com.veldarel.pdfreaderpro.screenui.document.bean.SDCardDirsBean
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.showDocumentInfoDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SdCardMoreMenuItemListener(
    private val activity: SDCardFileManagerActivity,
    private val file: DocumentFile,
) : (FileOperateType) -> Unit {

    override fun invoke(it: FileOperateType) {
        when (it) {
            // Remove the stored SD card entry and reload the list once a record was deleted
            FileOperateType.DELETE -> activity.lifecycleScope.launch(Dispatchers.IO) {
                // A null result from the lookup or from delete ends the chain without any reload.
                SDCardDirsBean.findByUriOrPath(file.uri.toString(), true)?.delete()?.let {
                    // Reload only when delete returns more than zero; zero or less leaves the list
                    // unchanged.
                    if (it > 0) {
                        activity.reloadFileList(forceRefresh = true)
                    }
                }
            }

            FileOperateType.INFO -> activity.showDocumentInfoDialog(file)
            else -> {}
        }
    }
}
