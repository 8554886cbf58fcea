/*
 * Queries DBUtils for all stored entries in a folder, with a path-refresh action and an
 * OnTempListReady callback for the resulting list.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File

internal class LoadFolderInDb(private val fragment: KTLocalFileFragment, private val path: String, private val folderFile: File) {

    suspend operator fun invoke() {
        // docAdapter must be a KTLocalFileAdapter or this cast throws.
        val adapter = fragment.docAdapter as KTLocalFileAdapter
        DBUtils.getAllDataInFolder(PathRefreshAction(fragment, adapter, path), path, OnTempListReady(fragment, adapter, folderFile))
    }
}
