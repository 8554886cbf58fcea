package com.veldarel.pdfreaderpro.screenui.document.model

import androidx.lifecycle.ViewModel

/**
 * Empty companion object lets extension members be declared on LocalFileModel.Companion.
 */
class LocalFileModel : ViewModel() {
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
