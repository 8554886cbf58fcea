/*
 * Puts the directories under the adapter's current path ahead of the given entries, rebuilds the
 * list with the fragment's view mode and sort type, then hides the loading indicator.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.utils.rebuildList
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File

internal class AddFoldersAndRebuild(private val adapterParam: KTLocalFileAdapter, private val fragment: KTLocalFileFragment, private val tempList: MutableList<Any>, private val folderFile: File) {
    private val adapter = adapterParam

    suspend operator fun invoke() {
        // Sub-folders of the current path go in front of the listed entries
        File(adapter.currentPath).listFiles()?.let {
            tempList.addAll(0, it.filter { it?.isDirectory ?: false }.sortedWith(FileNameComparator()))
            rebuildList(tempList, fragment.isListMode, fragment.sortType, SortMenuRefreshAction(fragment), AdapterRefreshAction(fragment, adapter, folderFile))
        }
        // Runs even when listFiles returns null, so loading is dismissed without a rebuild.
        fragment.showLoading(false)
    }
}
