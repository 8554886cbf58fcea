/*
 * Marks each given file as collected and records it through CollectionBean on the IO dispatcher.
 * Afterwards, back in the caller's context, it posts one collection-refresh event and redraws
 * every adapter row with a payload, so callers must be on the main thread.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.EventBusHelper
import unnamed.ToastUtils

/**
 * 添加收藏文件列表
 * @param fragment KTLocalFileFragment
 * @param list MutableList<LocalFileBeanData> 本地文件对象列表
 * @param level Int 层级
 * @param parent String 父节点
 */
suspend fun addCollectionFiles(
    fragment: KTLocalFileFragment,
    list: MutableList<LocalFileBeanData>,
    level: Int,parent: String
){
    withContext(Dispatchers.IO) {
        list.forEach { local ->
            local.iscollection = true
            // Joins directory and name: for example, "/sdcard/Docs" and "a.pdf" give
            // "/sdcard/Docs/a.pdf", the path stored under the given level and parent.
            val filePath = File(local.parentabsolutepath, local.filename).absolutePath
            // The callback's flag picks the success or failure toast text.
            CollectionBean.findOrCreate(
                level = level,
                parent = parent,
                path = filePath
            ) { isAdd ->
                ToastUtils.showShortText(
                    fragment.context,
                    if (isAdd) fragment.getString(R.string.common_collection_success) else fragment.getString(
                        R.string.common_collection_failed
                    )
                )
            }
        }
    }
    // 发送事件，刷新当前模块的收藏列表
    EventBusHelper.postEvent("document_collection_files_refresh", true)
    // 通知整个适配器数据已更改，以刷新列表
    fragment.docAdapter.notifyItemRangeChanged(0, fragment.docAdapter.getItemCount(), "Incremental refresh")
}
