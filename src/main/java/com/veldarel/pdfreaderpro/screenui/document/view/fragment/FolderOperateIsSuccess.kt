/*
 * Treats a folder operation as successful when the file's canonical path exists; canonicalPath can
 * throw IOException.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import java.io.File

internal fun isFolderOperationSuccess(file: File): Boolean {
    return FileUtilsExtension.isFileExists(file.canonicalPath)
}
