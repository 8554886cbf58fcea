/*
 * Lists the folder held in adapter.currentPath, which SetCurrentPathAction must already have set,
 * merges its folders into the loaded items and reorders them using the fragment's reverseOrder and
 * sortType.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.utils.rebuildList
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File

internal suspend fun loadSubdirectories(
    adapter: KTLocalFileAdapter,
    tempList: MutableList<Any>,
    fragment: KTLocalFileFragment,
    file: File,
) {
    // Sub-folders are listed first, sorted by name, ahead of the files.
    File(adapter.currentPath).listFiles()
        ?.filter { it?.isDirectory == true }
        ?.sortedWith(FileNameComparator())
        ?.also { tempList.addAll(0, it) }
        ?.also {
            // If listFiles returns null, this call is skipped and the adapter keeps its previous
            // items.
            tempList.rebuildList(
                fragment.reverseOrder,
                fragment.sortType,
                onResult = SortedListCallback(adapter, file, fragment)
            )
        }
}
