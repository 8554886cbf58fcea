package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData

/**
 * Clears the collected flag on each given file and saves it by absolute path. It then passes the
 * same list to the document model so its collections update.
 */
class UncollectFilesAction(private val list: List<LocalFileBeanData>,private val fragment: KTLocalFileFragment) {
    suspend fun uncollect(){
        list.forEach {
            // 取消收藏
            it.isIscollection = false
            // 更新数据库
            it.saveOrUpdate("absolutepath = ?", it.absolutepath)
        }

        fragment.documentModel.setCollections(list)
    }
}
