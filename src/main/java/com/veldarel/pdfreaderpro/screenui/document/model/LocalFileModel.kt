package com.veldarel.pdfreaderpro.screenui.document.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.onSetLocalFileBeanList

/**
 * Empty companion object lets extension members be declared on LocalFileModel.Companion.
 */
class LocalFileModel : ViewModel() {
    /** The local tab's rows, sorted and (in list mode) grouped under folder headers. */
    val localFileBeans = MutableLiveData<List<LocalFileBeanData>>()
    private var lastData: List<LocalFileBeanData> = emptyList()

    /** True when the rows differ from the last ones set (paths, sizes, times, flags). */
    fun hasDataChanged(list: List<LocalFileBeanData>) =
        list.size != lastData.size || list.zip(lastData).any { (a, b) -> !a.isEquals(b) }

    suspend fun setLocalFileBeanList(list: List<LocalFileBeanData>, isListMode: Boolean, sortType: Int, desc: Boolean) {
        lastData = list
        localFileBeans.postValue(list.onSetLocalFileBeanList(isListMode, sortType, desc))
    }

    companion object

    /** The scan projects as [setScanList] last sorted them. */
    var dataList: MutableList<com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData>? = null
        private set

    /**
     * Sorts the scan projects by the sort menu's type (4097 name, 4098 page count, 4099 create
     * time, 4100 open time, 4101 collection time; LocalScanSorter), larger first when [desc], into
     * [dataList].
     */
    fun setScanList(list: List<com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData>, sortType: Int, desc: Boolean) {
        val sorter = com.veldarel.pdfreaderpro.screenui.scan.model.LocalScanSorter()
        sorter.setData(list, sortType, desc)
        dataList = sorter.sortedList.toMutableList()
    }
}
