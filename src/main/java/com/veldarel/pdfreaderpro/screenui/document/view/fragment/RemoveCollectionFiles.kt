/*
 * Unmarks each given file as collected, deletes its CollectionBean record by absolute path, then
 * posts one refresh event for the collection list.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import unnamed.EventBusHelper

/**
 * 移除收藏文件列表
 * @param list MutableList<LocalFileBeanData> 本地文件对象列表
 */
suspend fun removeCollectionFiles(list: MutableList<LocalFileBeanData>) {
    // Unlike addCollectionFiles, this loop stays on the caller's dispatcher.
    list.forEach {
        it.iscollection = false
        CollectionBean.deleteByPath(it.absolutepath)
    }
    // 发送事件，刷新当前模块的收藏列表
    EventBusHelper.postEvent("document_collection_files_refresh", true)
}
