/*
 * Pushes an observed file list into the adapter with earlier checked marks kept, then toggles the
 * empty view.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter

internal suspend fun KTLocalFileFragment.observeDatas(list: List<LocalFileBeanData>) {
    val adapter = adapter as KTLocalFileAdapter
    ScanDeviceFilesUtils.log("KTLocalFileFragment observer datas。")
    // Merging reads the old adapter items, so it must run before this assignment replaces them.
    adapter.datas = mergeCheckedState(list, adapter)
    showEmpty(list.size == 0)
}
