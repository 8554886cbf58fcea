/*
 * Adds the folder's canonical file to the fragment's path with false and currentPath, then reloads
 * the list for its canonical path.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import java.io.File

internal fun addCanonicalPath(
    fragment: KTLocalFileFragment,
    showParentFile: File,
    currentPath: String?,
) {
    val canonicalFile1 = showParentFile.canonicalFile
    fragment.addPath(canonicalFile1, false, currentPath)
    val canonicalPath = showParentFile.canonicalPath
    fragment.refreshList(canonicalPath)
}
