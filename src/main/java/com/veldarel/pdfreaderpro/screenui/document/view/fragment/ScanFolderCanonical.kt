/*
 * Resolves the file's canonical path, which can throw IOException, then scans that folder.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import java.io.File

suspend fun scanFolderCanonical(newFile:File) {
    val path = newFile.canonicalPath
    // 扫描该目录
    FileUtilsExtension.scanFolder(path)
}
