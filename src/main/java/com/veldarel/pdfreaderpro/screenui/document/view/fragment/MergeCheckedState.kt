/*
 * Snapshots the adapter's current items into a path-to-checked map, then stamps each entry of the
 * new list with its old flag, on the IO dispatcher.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Carries the checked state of the adapter's current items over to the new list, matched by path.
internal suspend fun mergeCheckedState(
    list: List<LocalFileBeanData>,
    adapter: KTLocalFileAdapter,
): List<LocalFileBeanData> {
    // Returns the same list it received, changed in place, because onEach yields its receiver.
    return withContext(Dispatchers.IO) {
        val tempList: ArrayList<LocalFileBeanData?> = ArrayList()
        tempList.addAll(adapter.datas)
        val oldDatasMap = LinkedHashMap<String?, Boolean?>()
        for (bean in tempList) {
            val path = bean?.absolutepath ?: ""
            oldDatasMap[path] = bean?.isChecked ?: false
        }

        list.onEach {
            // Paths missing from the old items come back unchecked: old {a: true} and new [a, b]
            // give a checked, b unchecked.
            it.isChecked = oldDatasMap[it.absolutepath] ?: false
        }
    }
}
