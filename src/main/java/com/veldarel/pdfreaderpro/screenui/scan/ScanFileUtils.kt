/*
 * Saves an edited scan bitmap to disk and reloads scan images, both on the IO dispatcher.
 * saveFileToScanPath overwrites a file that already sits in the internal scanned-files directory;
 * otherwise it writes a new copy there, compresses it when it exceeds MAX_SIZE_BYTES, and repoints
 * the record's absolutepath, persisting through saveOrUpdate keyed on the old path. updateScanFile
 * applies the same compress-and-repoint step to empty or oversized files before decoding a bitmap.
 * Failures come back as false or null rather than as exceptions.
 */
package com.veldarel.pdfreaderpro.screenui.scan

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ScanFileUtils {
    @JvmStatic
    suspend fun saveFileToScanPath(
        context: Context,
        bitmap: Bitmap?,
        data: LocalScanItemData?,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // A null bitmap ends early with false, and any exception thrown further down is
                // also reported as false.
                if (bitmap == null) return@withContext false
                var result = false
                val file = File(data?.absolutepath)
                // The directory's canonical path is compared with file.parent as given, so a file
                // reached through a relative or symlinked path won't match and takes the copy
                // branch.
                val isScannedFile = TextUtils.equals(
                    StoragePaths.getInstance().getScannedFilesDirInternal(context).canonicalPath,
                    file.parent
                )
                // The file already lies in the scan directory: overwrite it in place
                if (isScannedFile) {
                    result = BitmapUtils.writeBitmap(bitmap, file)
                    return@withContext result
                }
                val originalFileExtendName = FileUtilsExtension.getFileExtension(file)
                // Only png and bmp extensions, in any case, keep their type; any other extension,
                // or none, becomes ".jpg", e.g. "a.BMP" gives ".bmp" and "a.jpeg" gives ".jpg".
                val fileTextName =
                    if ("png".equals(originalFileExtendName, true)) {
                        ".png"
                    } else if ("bmp".equals(originalFileExtendName, true)) {
                        ".bmp"
                    } else ".jpg"
                // The new name is "proscan" followed by the current time in milliseconds and the
                // chosen extension.
                var newFile =
                    File(
                        StoragePaths.getInstance().getScannedFilesDirInternal(context),
                        "proscan" + System.currentTimeMillis() + fileTextName
                    )
                if (!newFile.exists()) {
                    FileUtilsExtension.createFileOrDirectory(newFile, true)
                }
                //保存成功
                if (BitmapUtils.writeBitmap(bitmap, newFile)) {
                    if (!newFile.exists()) {
                        return@withContext false
                    }
                    //判断文件超大
                    if (newFile.length() > FileUtilsExtension.MAX_SIZE_BYTES) {
                        // The compressed result, also placed in the scanned-files directory,
                        // replaces newFile so that the record points at it.
                        newFile = FileUtilsExtension.lubanCompressFile(
                            context,
                            newFile,
                            true,
                            StoragePaths.getInstance().getScannedFilesDirInternal(context)
                        )
                    }
                    // The old path is kept before the field is overwritten because saveOrUpdate
                    // uses it as the where argument to find the existing row.
                    val old = data?.absolutepath
                    data?.absolutepath = newFile.canonicalPath

                    return@withContext data?.saveOrUpdate("absolutepath = ? ", old) ?: false
                }
                // Reached only when writing the bitmap failed.
                false
            } catch (e: Exception) {
                false
            }
        }
    }

    @JvmStatic
    suspend fun updateScanFile(context: Context, data: LocalScanItemData?): Bitmap? {
        return withContext(Dispatchers.IO) {
            // A null record yields no bitmap.
            if (data == null) return@withContext null
            var fileNew: File? = null
            val file = File(data.absolutepath)
            try {
                // Empty or oversized files are compressed into the scan directory first
                if (file.length() > FileUtilsExtension.MAX_SIZE_BYTES || file.length() == 0L) {
                    fileNew = FileUtilsExtension.lubanCompressFile(
                        context,
                        file,
                        true,
                        StoragePaths.getInstance().getScannedFilesDirInternal(context)
                    )
                    // If no compressed file was produced, null is returned and the record keeps
                    // its old path.
                    if (!fileNew.exists()) return@withContext null
                    val old = data.absolutepath
                    data.absolutepath = fileNew.canonicalPath
                    // The result of saving is ignored; the bitmap is decoded from the new file
                    // either way.
                    data.saveOrUpdate("absolutepath = ? ", old)
                    return@withContext BitmapUtils.loadBitmapFromFile(context, fileNew)
                } else return@withContext BitmapUtils.loadBitmapFromFile(context, file)
            } catch (e: Exception) {
                return@withContext null
            }
        }
    }
}
