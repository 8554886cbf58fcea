package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 删除文件并刷新列表
 * @param fragment KTLocalFileFragment
 * @param list MutableList<LocalFileBeanData> 文件列表
 */
suspend fun CoroutineScope.deleteFilesAndRefresh(
    fragment: KTLocalFileFragment,
    list: MutableList<LocalFileBeanData>
){
    // Exceptions from deletion or refresh are swallowed here. If deletion throws, the UI reset still
    // runs.
    runCatching {
        // 在后台线程执行文件删除操作
        withContext(Dispatchers.IO) {
            runCatching { FileUtilsExtension.handler.deleteFiles(list) }
        }
        // 在主线程更新 UI
        fragment.docAdapter.isContentHidden = false
        // This resumes on the caller's dispatcher after the IO block.
        fragment.docAdapter.setLoading(false)
        // 刷新列表
        fragment.refreshList(fragment.docAdapter.getCurrentPath())
    }
    //关闭该协程
    cancel()
}
