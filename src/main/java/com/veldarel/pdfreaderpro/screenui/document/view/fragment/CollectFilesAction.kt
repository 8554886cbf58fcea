/*
 * Marks each given file as collected, stamped with the current time in milliseconds, and saves it
 * by absolute path. It then hands the whole list to the fragment's document model.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData

class CollectFilesAction(private val list: List<LocalFileBeanData>,private val fragment: KTLocalFileFragment) {
    suspend fun collect(){
        list.forEach {
            // 收藏时间，用时间戳表示
            it.collectiontime = System.currentTimeMillis()
            // 设置为已收藏
            it.isIscollection = true
            // 更新数据库
            it.saveOrUpdate("absolutepath = ?", it.absolutepath)
        }

        fragment.documentModel.setCollections(list)
    }
 }
