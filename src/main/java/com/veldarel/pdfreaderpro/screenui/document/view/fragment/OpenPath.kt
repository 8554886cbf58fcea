/*
 * Opens a path in the file list: the storage root resets to the fragment's initial data, while
 * other paths hand getNewPathList a FolderLoadAction for that folder.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.utils.getNewPathList
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File

internal class OpenPath(private val path: String, private val adapterParam: KTLocalFileAdapter, private val fragment: KTLocalFileFragment) {
    private val adapter = adapterParam

    suspend operator fun invoke() {
        if (path == StoragePaths().getRootPath()) {
            adapter.currentPath = path
            fragment.initData()
            return
        }
        // Any exception from File creation or getNewPathList is captured and dropped.
        runCatching {
            val file = File(path)
            getNewPathList(file, FolderLoadAction(fragment, path, file))
            file
        }
    }
}
