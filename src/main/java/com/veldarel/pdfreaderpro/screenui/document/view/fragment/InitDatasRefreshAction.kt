/*
 * Compares a newly supplied file list with the fragment's document model and saves it only when
 * the model reports a change. The receiver scope is cancelled once the check ends.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class InitDatasRefreshAction(private val index: Int,private val fragment: KTLocalFileFragment,private val list: List<LocalFileBeanData>) {
    suspend fun CoroutineScope.refresh() {
        try {
            // Only index 0 calls switchRefresh with false and 300L, and other indices leave it
            // alone.
            if (index == 0) {
                fragment.switchRefresh(false, 300L)
            }
            val documentModel = KTLocalFileFragment.localFileModelOf(fragment)
            // 数据源有变化时才刷新列表
            if (documentModel.hasDataChanged(list)) {
                ScanDeviceFilesUtils.log("KTLocalFileFragment initDatas ---> 数据源改变，执行刷新")
                KTLocalFileFragment.saveDocumentsOf(fragment, list)
            } else {
                ScanDeviceFilesUtils.log("KTLocalFileFragment initDatas ---> 数据源没有变化，掠过！******")
            }
        } finally {
            // This is in a finally block, so the scope is cancelled even if saving the documents
            // throws.
            cancel()
        }
    }
}
