package com.veldarel.pdfreaderpro.screenui.document.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import unnamed.EventBusHelper
import java.io.File

class ProDocumentModel : ViewModel() {
    /**
     * Seeded from the stored preference once, on first access.
     */
    private val isListMode_: MutableLiveData<Boolean> by lazy {
        MutableLiveData(SpUtils.instance.isFileListListMode())
    }

    fun getIsListMode(): MutableLiveData<Boolean> = isListMode_

    /**
     * Persists first; postValue then reaches observers later, on the main thread.
     */
    suspend fun setListMode(listMode: Boolean) {
        SpUtils.instance.setFileListListMode(listMode)
        getIsListMode().postValue(listMode)
    }

    /**
     * The favourites store follows the beans' collection flags (a file no longer on disk leaves
     * it) at the favourites root, whose entries sit at level 1; the favourites tab is told to reload.
     */
    fun setCollections(list: List<LocalFileBeanData>) {
        list.forEach {
            if (it.iscollection && File(it.fileRealPath).exists()) {
                CollectionBean.saveOrUpdate(1, CollectionBean.ROOT_FOLDER, it.fileRealPath)
            } else {
                CollectionBean.deleteByPath(it.fileRealPath)
            }
        }
        EventBusHelper.post("document_collection_files_refresh", true)
    }
}
