/*
 * Recursive delete; a file that does not exist counts as success.
 */
package com.veldarel.pdfreaderpro.utils

import java.io.File

/**
 * Deletes everything inside this folder (or this file); the folder itself goes too when
 * [deleteSelf] is true. Returns false when something could not be deleted.
 */
fun File.deleteFile(deleteSelf: Boolean): Boolean {
    if (!exists()) return true
    var ok = true
    if (isDirectory) {
        // Each child is deleted before ok is checked, so one failure does not stop the rest; a
        // folder whose listing comes back null skips its children.
        listFiles()?.forEach { ok = it.deleteFile(true) && ok }
        if (deleteSelf) ok = delete() && ok
    } else {
        ok = delete()
    }
    return ok
}
