/*
 * Passes the file to getNewPathList with an action that later handles that same file on the
 * fragment's scope.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.utils.getNewPathList
import java.io.File

internal suspend fun onCreateAdapter5Coroutine(fragment: KTLocalFileFragment,file: File) {
    // runCatching catches any exception from getNewPathList, and the result is discarded.
    runCatching {
        getNewPathList(file, OnCreateAdapter5Action(fragment, file))
    }
}
