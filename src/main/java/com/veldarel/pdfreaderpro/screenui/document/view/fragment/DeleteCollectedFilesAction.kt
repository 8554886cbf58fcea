/*
 * Deletes the given files on the IO dispatcher and updates the document model's collections when
 * any deleted file was collected. It then asks the fragment to refresh its data, and cancels the
 * receiver scope afterwards.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class DeleteCollectedFilesAction(private val fragment: KTLocalFileFragment,private val list: List<LocalFileBeanData>) {
    suspend fun CoroutineScope.refreshDbDatas() {
        try {
            withContext(Dispatchers.IO) {
                FileUtilsExtension.deleteFiles(list)

                // 需要从收藏移除的文件,
                val newcollections = mutableListOf<LocalFileBeanData>().apply {
                    list.forEach {
                        if (it.isIscollection) {
                            add(it)
                        }
                    }
                }
                // An empty list, or one with no collected files, skips the model update.
                if (newcollections.size > 0){
                    fragment.documentModel.setCollections(list)
                }
            }

            ScanDeviceFilesUtils.log("KTLocalFileFragment refreshDBDatas ---> enter5")
            fragment.onDataRefresh(true)
        } finally {
            // This runs even when deletion throws, so the scope ends after this one call either
            // way.
            cancel()
        }
    }
}
