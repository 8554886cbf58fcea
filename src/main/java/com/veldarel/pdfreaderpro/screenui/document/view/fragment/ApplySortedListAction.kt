/*
 * Last step of a folder load: the adapter gets a copy of the result, addPathWithDefaults receives
 * the folder, and an empty adapter calls setContentHidden(true) instead of notifyDataSetChanged.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File

internal fun applySortedList(
    adapter: KTLocalFileAdapter,
    list: List<LocalFileBeanData>,
    fragment: KTLocalFileFragment,
    file: File,
) {
    adapter.updateItems(list.toList())
    fragment.addPathWithDefaults(file)
    if (adapter.items.isEmpty()) {
        fragment.setContentHidden(true)
    } else {
        fragment.docAdapter.notifyDataSetChanged()
    }
}
