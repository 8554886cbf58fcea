/*
 * Extracts a zip stream into a destination directory, creating that directory and any parent
 * folders the entries need. Entries under __MACOSX, entries starting with ../, and any whose
 * canonical path lands outside the destination are skipped. The given stream is closed once every
 * entry has been read.
 */
package com.bririzo.conversion.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

class FileUtil {
    companion object {
        @Throws(IOException::class)
        fun unzipFile(iStream: InputStream, dstDir: File) {
            if (!dstDir.exists()) {
                dstDir.mkdirs()
            }
            // Returns without reading anything if the directory still does not exist.
            if (!dstDir.exists()) {
                return
            }

            val zipInputStream = ZipInputStream(
                if (iStream is BufferedInputStream) iStream else BufferedInputStream(
                    iStream,
                    8192
                )
            )
            var zipEntry = zipInputStream.nextEntry
            while (zipEntry != null) {
                if (zipEntry.name.startsWith("__MACOSX") || zipEntry.name.startsWith("../")) {
                    zipEntry = zipInputStream.nextEntry
                    continue
                }
                // With dstDir /d, an entry a/../../x resolves to /x and fails the check below;
                // appending the separator also stops a sibling such as /d2 from passing as inside
                // /d.
                val innerFile = File(dstDir, zipEntry.name)
                // Skip entries that would resolve outside the destination directory
                if (!innerFile.canonicalPath.startsWith(dstDir.canonicalPath + File.separator)) {
                    zipEntry = zipInputStream.nextEntry
                    continue
                }
                if (zipEntry.isDirectory) {
                    innerFile.mkdirs()
                } else {
                    innerFile.parentFile?.mkdirs()
                    FileOutputStream(innerFile).use {
                        // copyTo stops at the current entry's end because ZipInputStream returns
                        // -1 there; this wrapper is left unclosed, since closing it would close
                        // zipInputStream.
                        BufferedInputStream(zipInputStream, 8192).copyTo(it)
                    }
                }
                zipEntry = zipInputStream.nextEntry
            }
            zipInputStream.closeEntry()
            iStream.close()
        }
    }
}
