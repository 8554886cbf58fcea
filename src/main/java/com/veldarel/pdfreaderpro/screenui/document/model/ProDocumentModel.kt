package com.veldarel.pdfreaderpro.screenui.document.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

class ProDocumentModel : ViewModel() {
    /**
     * Seeded from the stored preference once, on first access.
     */
    private val isListMode_: MutableLiveData<Boolean> by lazy {
        MutableLiveData(SpUtils.getInstance().isFileListListMode)
    }

    fun getIsListMode(): MutableLiveData<Boolean> = isListMode_

    /**
     * Persists first; postValue then reaches observers later, on the main thread.
     */
    suspend fun setListMode(listMode: Boolean) {
        SpUtils.getInstance().setFileListListMode(listMode)
        getIsListMode().postValue(listMode)
    }
}
