/*
 * Runs createNewFolder on the IO dispatcher, and refreshList for the adapter's current path starts
 * only after it returns.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun KTLocalFileFragment.createFolderAndRefresh(newFile: File) {
    withContext(Dispatchers.IO) {
        createNewFolder(newFile)
    }
    refreshList(docAdapter.currentPath)
}
