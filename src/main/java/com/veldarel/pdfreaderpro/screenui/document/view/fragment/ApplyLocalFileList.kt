package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.syncCheckedState
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter

/**
 * The tab's whole list becomes the adapter's localFiles, where each folder header counts its files.
 * Unlike updatePathList, this always notifies the adapter, even when syncCheckedState returns
 * false.
 */
internal fun applyLocalFileList(
    fragment: KTLocalFileFragment,
    it: MutableList<LocalFileBeanData>
) {
    if (it.isNotEmpty()) {
        fragment.setContentHidden(false)
        val adapter = fragment.docAdapter
        if (adapter.items.filterIsInstance<LocalFileBeanData>().syncCheckedState(it)) {
            adapter.submitList(it)
        }
        adapter.notifyDataSetChanged()
    } else {
        fragment.setContentHidden(true)
    }
}
