/*
 * Reports whether the export folder exists by its canonical path, and returns null rather than
 * false when no folder was given.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import java.io.File

internal class ParentFileExistsCheck(
    private val renameImageParent: File?
) {
    suspend fun check(): Boolean? {
        val parent = renameImageParent
        return if (parent != null) {
            FileUtilsExtension.exists(parent.canonicalPath)
        } else {
            null
        }
    }
}
