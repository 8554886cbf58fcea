/*
 * Runs the existence check on the IO dispatcher, then refreshes the current path's listing only
 * when the file exists.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun KTLocalFileFragment.refreshIfFolderOperationSucceeded(file: File) {
    val success = withContext(Dispatchers.IO) {
        isFolderOperationSuccess(file)
    }
    if (success) {
        refreshList(docAdapter.currentPath)
    }
}
