package com.veldarel.pdfreaderpro.screenui.document.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.onSetLocalFileBeanList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Empty companion object lets extension members be declared on LocalFileModel.Companion.
 */
class LocalFileModel : ViewModel() {
    /** The local tab's rows: files sorted, grouped under folder headers in list mode. */
    val localFileBeans by lazy { MutableLiveData<List<LocalFileBeanData>>() }

    /**
     * True when nothing has been posted yet, the sizes differ, or a file has no isEquals match
     * (same path and attributes) in the rows shown now; header rows are not compared.
     */
    suspend fun hasDataChanged(newList: List<LocalFileBeanData>): Boolean =
        withContext(Dispatchers.Default) {
            val oldList = localFileBeans.value?.filter { it.parentabsolutepath != "is_header" }
                ?: return@withContext true
            if (oldList.size != newList.size) return@withContext true
            val oldMap = oldList.associateBy { it.absolutepath }
            newList.any { oldMap[it.absolutepath]?.isEquals(it) != true }
        }

    /** Sorts (and in list mode groups) the files, then posts them to localFileBeans. */
    suspend fun setLocalFileBeanList(
        list: List<LocalFileBeanData>,
        isListMode: Boolean,
        sortType: Int,
        desc: Boolean
    ) {
        localFileBeans.postValue(list.onSetLocalFileBeanList(isListMode, sortType, desc))
    }

    companion object

    /** The scan projects as [setScanList] last sorted them. */
    var dataList: MutableList<com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData>? = null
        private set

    /**
     * Sorts the scan projects by the sort menu's type (4097 name, 4098 page count, 4099 modify
     * time, 4100 open time, 4101 collection time), reversed when [desc], into [dataList].
     */
    fun setScanList(list: List<com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData>, sortType: Int, desc: Boolean) {
        val comparator: Comparator<com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData> = when (sortType) {
            4097 -> compareBy { it.projectname ?: "" }
            4098 -> compareBy { it.picitems?.size ?: 0 }
            4100 -> compareBy { it.opentime }
            4101 -> compareBy { it.collectiontime }
            else -> compareBy { it.lastmodifytime }
        }
        dataList = list.sortedWith(if (desc) comparator.reversed() else comparator).toMutableList()
    }
}
