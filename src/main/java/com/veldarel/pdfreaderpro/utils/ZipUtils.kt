/*
 * Packs the listed files into one zip archive and reports success as a Boolean.
 */
package com.veldarel.pdfreaderpro.utils

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs files into one zip archive (the exported page images, to share them as one file). */
object ZipUtils {

    /**
     * Writes [paths] into a new zip at [zipPath], each under its own file name; false when a file is
     * missing or the archive cannot be written (a partly written archive is deleted).
     */
    @JvmStatic
    fun zipFiles(paths: List<String>, zipPath: String): Boolean {
        val zipFile = File(zipPath)
        return try {
            ZipOutputStream(zipFile.outputStream().buffered()).use { zip ->
                for (path in paths) {
                    val file = File(path)
                    // Only the file name is kept, so two paths that end in the same name give a
                    // duplicate entry; the ZipException that follows makes the call return false.
                    zip.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            true
        } catch (e: java.io.IOException) {
            // use has already closed the stream by this point, so the partial archive can be
            // deleted.
            zipFile.delete()
            false
        }
    }
}
