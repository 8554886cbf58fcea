/*
 * Starts a folder load: the folder's canonical path goes to DBUtils.getAllDataInFolder with
 * SetCurrentPathAction and LoadSubdirectoriesCallback, both bound to the same adapter and folder.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File

internal suspend fun loadFolderContents(fragment: KTLocalFileFragment, file: File) {
    val adapter = fragment.docAdapter as KTLocalFileAdapter
    val filePath = file.canonicalPath
    DBUtils.instance.getAllDataInFolder(
        SetCurrentPathAction(adapter, file),
        filePath,
        LoadSubdirectoriesCallback(adapter, file, fragment)
    )
}
