/*
 * Builds the paths of the app's working folders (flatten, merge, extract, scan, photo, signature,
 * picture cache) and creates most of them on demand. Several getters check the mount state on
 * every call and pick either the external storage root or the internal files directory, each with
 * a "PDF Reader Pro" folder. Nothing is cached, so the same getter can return a different path if
 * the mount state changes between calls. The one shared instance comes from getInstance. Storage
 * volumes are listed through reflection.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import com.veldarel.pdfreaderpro.base.ProApplication
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Locale

/**
 * Resolves the app's storage directories, creating most of them on demand.
 */
class AppStorage {

    /**
     * This field and scannedFilesDir both resolve to the same "scanned files" folder in internal
     * storage. Both are fixed at construction and never created here. ProApplication.context must
     * therefore be ready before the first getInstance call.
     */
    private val filesDirScanned: File = File(ProApplication.context.filesDir, "scanned files")
    private val scannedFilesDir: File = File(ProApplication.context.filesDir, "scanned files")

    companion object {
        // The holder object is initialised on first access, so the single AppStorage is built
        // lazily and only once.
        @JvmStatic
        fun getInstance(): AppStorage = SingletonHolder.sharedInstance
    }

    private object SingletonHolder {
        val sharedInstance = AppStorage()
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount falls back to internal storage.
     */
    private val isStorageMounted: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    val externalCacheDir2: File?
        get() = ProApplication.context.externalCacheDir

    val flattenDirPath: String
        get() {
            // For example, when storage is mounted this gives <external root>/PDF Reader
            // Pro/PDFFlatten. Otherwise the same folders go under the canonical internal files
            // directory.
            val path = if (isStorageMounted) {
                String.format(Locale.US, "%s/%s/%s", externalStoragePath, "PDF Reader Pro", "PDFFlatten")
            } else {
                String.format(Locale.US, "%s/%s/%s", ProApplication.context.filesDir.canonicalPath, "PDF Reader Pro", "PDFFlatten")
            }
            val file = File(path)
            if (!file.exists()) {
                // runCatching swallows any mkdirs failure, so the path string is returned even
                // when the folder could not be made.
                runCatching { file.mkdirs() }
            }
            return path
        }

    /**
     * With libraryVersion returning 1.8.4, this gives "Quick Start Guide V1.8.4.pdf".
     */
    val quickStartGuideName: String
        get() = String.format(Locale.US, "Quick Start Guide V%s.pdf", libraryVersion)

    val appStoragePath: String
        get() {
            val file = File(ProApplication.context.filesDir, "PDF Reader Pro")
            if (!file.exists()) runCatching { file.mkdirs() }
            // canonicalPath can throw IOException, which is not caught here.
            return file.canonicalPath
        }

    val cacheDirectory: File
        get() = ProApplication.context.cacheDir

    val mergeDirPath: String
        @Throws(IOException::class)
        get() {
            val path = if (isStorageMounted) {
                String.format(Locale.US, "%s/%s/%s", externalStoragePath, "PDF Reader Pro", "PDFMerge")
            } else {
                String.format(Locale.US, "%s/%s/%s", ProApplication.context.filesDir.canonicalPath, "PDF Reader Pro", "PDFMerge")
            }
            val file = File(path)
            if (!file.exists()) {
                runCatching { file.mkdirs() }
            }
            return path
        }

    val pictureCatchDirPath: String
        get() {
            // Files under the cache directory may be removed by the system when space runs low.
            val path = String.format(Locale.US, "%s/%s", cacheDirectory, "pictureCatch")
            val file = File(path)
            if (!file.exists()) {
                runCatching { file.mkdirs() }
            }
            return path
        }

    val photoDirPath: String
        get() {
            val path = String.format(Locale.US, "%s/%s/%s", ProApplication.context.filesDir, "PDF Reader Pro", "photo")
            val file = File(path)
            if (!file.exists()) {
                runCatching { file.mkdirs() }
            }
            return path
        }

    /**
     * This builds the same pictureCatch path but does not create the folder. createNewFile only
     * succeeds once pictureCatchDirPath has been read. If it fails, the error is swallowed and the
     * File is returned anyway.
     */
    fun createPictureCatchFile(): File {
        val path = String.format(Locale.US, "%s/%s", cacheDirectory, "pictureCatch")
        val fileName = FileUtilsExtension.currentTimestamp() + ".jpeg"
        val file = File(path, fileName)
        // An existing file with the same timestamp name is reused rather than replaced.
        if (!file.exists()) {
            runCatching { file.createNewFile() }
        }
        return file
    }

    val appDirPath: String
        get() {
            val path = if (isStorageMounted) {
                String.format(Locale.US, "%s/%s", externalStoragePath, "PDF Reader Pro")
            } else {
                String.format(Locale.US, "%s/%s", ProApplication.context.filesDir.canonicalPath, "PDF Reader Pro")
            }
            val file = File(path)
            if (!file.exists()) {
                runCatching { file.mkdirs() }
            }
            return path
        }

    val preferredScannedFiles: File
        get() = if (isStorageMounted) {
            // Uses the app-specific Pictures directory when storage is mounted. The folder itself
            // is not created here.
            File(ProApplication.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "scanned files")
        } else {
            File(ProApplication.context.filesDir, "scanned files")
        }

    val scanPdfDirPath: String
        get() = if (isStorageMounted) {
            String.format(Locale.US, "%s/%s/%s", externalStoragePath, "PDF Reader Pro", "ScanPDFFiles")
        } else {
            String.format(Locale.US, "%s/%s/%s", ProApplication.context.filesDir.canonicalPath, "PDF Reader Pro", "ScanPDFFiles")
        }

    fun getScannedFilesDir(): File = scannedFilesDir

    fun getFilesDirScanned(): File = filesDirScanned

    val externalStoragePath: String
        get() = if (isStorageMounted) Environment.getExternalStorageDirectory().absolutePath else ""

    fun listStorageVolumePaths(): List<String> {
        val storageManager = ProApplication.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        var volumePaths: List<String> = ArrayList()
        try {
            // getVolumePaths is looked up by name through reflection on StorageManager. Any
            // exception leaves the empty list in place.
            val getVolumePaths = StorageManager::class.java.getMethod("getVolumePaths")
            getVolumePaths.setAccessible(true)
            val result = getVolumePaths.invoke(storageManager)
            val paths = result as Array<*>
            // The elements are assumed to be Strings. Because the cast is unchecked, a different
            // element type would only fail when a caller reads it.
            @Suppress("UNCHECKED_CAST")
            volumePaths = listOf(*paths) as List<String>
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return volumePaths
    }

    /**
     * True only when the reflective call succeeded and returned at least one path.
     */
    fun hasStorageVolumes(): Boolean = listStorageVolumePaths().isNotEmpty()

    val signPicturePath: String
        get() {
            val path = String.format(Locale.US, "%s/%s/%s", ProApplication.context.filesDir, "PDF Reader Pro", "SignPicture")
            val file = File(path)
            if (!file.exists()) {
                runCatching { file.mkdirs() }
            }
            return path
        }

    val extractDirPath: String
        @Throws(IOException::class)
        get() {
            val path = if (isStorageMounted) {
                String.format(Locale.US, "%s/%s/%s", externalStoragePath, "PDF Reader Pro", "PDFExtract")
            } else {
                String.format(Locale.US, "%s/%s/%s", ProApplication.context.filesDir.canonicalPath, "PDF Reader Pro", "PDFExtract")
            }
            val file = File(path)
            if (!file.exists()) {
                runCatching { file.mkdirs() }
            }
            return path
        }

    val libraryVersion: String
        get() {
            val libVersion: String = "google_1.8.4"
            // "google_1.8.4" splits on "_" into two parts, and index 1, "1.8.4", is returned.
            val arrays = libVersion.split(Regex("_")).toTypedArray()
            return arrays[1]
        }
}
