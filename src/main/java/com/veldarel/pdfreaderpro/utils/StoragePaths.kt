/*
 * Builds the app's folder paths and creates each missing folder before handing the path back. The
 * folders go under external storage when it is mounted and under the app's private files or cache
 * directory otherwise. Most methods format a path string, then in an apply block call mkdirs
 * inside runCatching, so the caller gets the string whether or not creation worked. The mount
 * state is read again on every call, so one method can return different roots over time. One
 * shared instance is reached through the companion object, and getStorageVolumePaths reads volume
 * paths by reflection, falling back to an empty list.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import com.veldarel.pdfreaderpro.base.ProApplication
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * Holds no fields; every path is recomputed from the passed Context, ProApplication.context and
 * Environment on each call.
 */
class StoragePaths {
    /**
     * A Kotlin object is initialized on first access, so the shared instance is only built when
     * getInstance is first called.
     */
    private object InstanceHolder {
        private val instance =  StoragePaths()

        fun getInstance(): StoragePaths {
            return instance
        }
    }

    /**
     * Always uses internal storage, whatever the mount state, and formats filesDir through its
     * toString rather than canonicalPath: with filesDir /x/files the result is /x/files/PDF Reader
     * Pro/SignPicture.
     */
    fun getSignPicturePath(context: Context) = String.format(
        Locale.US, "%s/%s/%s",context.filesDir, "PDF Reader Pro", "SignPicture")
        .apply {
            // apply returns the string unchanged, so a failed mkdirs is invisible here and only
            // shows up when the caller writes into the folder.
            File(this).apply {
                if (!exists()) {
                    // mkdirs also creates every missing parent, and runCatching drops any
                    // exception it throws.
                    kotlin.runCatching {
                        mkdirs()
                    }
                }
            }
        }

    /**
     * The context is only read in the internal branch; the mounted branch ends in
     * getExternalStorageRoot()/PDF Reader Pro.
     */
    fun getAppDirPath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s",getExternalStorageRoot(), "PDF Reader Pro")
            .apply {
            File(this).apply {
                if (!exists()) {
                    kotlin.runCatching {
                        mkdirs()
                    }
                }
            }
        } else
        String.format(
            Locale.US, "%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro")
            .apply {
                File(this).apply {
                    if (!exists()) {
                        kotlin.runCatching {
                            mkdirs()
                        }
                    }
                }
            }

    /**
     * With getLibraryVersion returning 3.0.3 this yields "Quick Start Guide V3.0.3.pdf".
     */
    fun getQuickStartGuideName() = String.format(
        Locale.US,"Quick Start Guide V%s.pdf",getLibraryVersion())

    fun getLibraryVersion(): String{
        // Splitting on "_" gives ["google", "3.0.3"], and index 1 is returned.
        val str = "google_3.0.3".split("_")
        return str[1]
    }

    /**
     * Unlike getAppDirPath, this ignores the mount state and returns the canonical path of the
     * internal folder.
     */
    fun getAppRootPath(context: Context = ProApplication.context): String {
        return File(context.filesDir, "PDF Reader Pro").apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }.canonicalPath
    }
    /**
     * Sits under the same root getAppDirPath returns for the same mount state, and mkdirs creates
     * that root too if it is missing.
     */
    fun getFlattenedPath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro", "Flattened")
        .apply {
            File(this).apply {
                if (!exists()) {
                    kotlin.runCatching {
                        mkdirs()
                    }
                }
            }
        } else String.format(
    Locale.US, "%s/%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro", "Flattened")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }
    fun getMergePath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro", "Merge")
            .apply {
                File(this).apply {
                    if (!exists()) {
                        kotlin.runCatching {
                            mkdirs()
                        }
                    }
                }
            } else String.format(
    Locale.US, "%s/%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro", "Merge")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }

    /**
     * Returns the File without creating it, so the caller must create the folder before writing:
     * the app-specific Pictures directory when mounted, filesDir otherwise.
     */
    fun getScannedFilesDir(context: Context): File {
	    return if (isExternalStorageMounted()) {
	        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "scanned files")
	    } else {
	        File(context.filesDir, "scanned files")
	    }
	}
	
	/**
	 * Each call names a file from the current timestamp with a .jpeg suffix in the same
	 * pictureCatch folder that getPictureCachePath returns.
	 */
	fun getPictureCacheFile(context: Context = ProApplication.context): File {
	    val tempDirPath = String.format(
	        Locale.US, "%s/%s",context.cacheDir, "pictureCatch"
	    )
	    val tempDir = File(tempDirPath)
	
	    val photoName = FileUtilsExtension.currentTimestamp() + ".jpeg"
	    val picture = File(tempDir, photoName)
	
	    // The pictureCatch folder is created first when it is missing. runCatching swallows any
	    // failure, so the returned File may still not exist on disk.
	    if (!picture.exists()) {
	        // If a file with that name already exists, this block is skipped and the existing file
	        // is returned as it is.
	        kotlin.runCatching {
	            if (!tempDir.exists()) tempDir.mkdirs()
	            picture.createNewFile()
	        }
	    }
	
	    return picture
	}


    /**
     * Always internal and never creates the folder, whatever the mount state.
     */
    fun getScannedFilesDirInternal(context: Context): File {
        return File(context.filesDir, "scanned files")
    }

    /**
     * Makes the same choice as getScannedFilesDir and likewise leaves folder creation to the
     * caller.
     */
    fun getScannedFilesDirAlt(context: Context): File {
        return if (isExternalStorageMounted()) {
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "scanned files")
        } else {
            File(context.filesDir, "scanned files")
        }
    }

    /**
     * Creates the cache folder that getPictureCacheFile writes into and returns its path.
     */
    fun getPictureCachePath(context: Context) = String.format(
        Locale.US, "%s/%s",context.cacheDir, "pictureCatch")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }

    /**
     * Parent folder of the ImageToPDF and Pic subfolders built by the methods below.
     */
    fun getConvertedPath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro", "Converted")
            .apply {
                File(this).apply {
                    if (!exists()) {
                        kotlin.runCatching {
                            mkdirs()
                        }
                    }
                }
            } else String.format(
    Locale.US, "%s/%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro", "Converted")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }

    fun getExportPath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro", "Export")
            .apply {
                File(this).apply {
                    if (!exists()) {
                        kotlin.runCatching {
                            mkdirs()
                        }
                    }
                }
            } else String.format(
    Locale.US, "%s/%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro", "Export")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }

    fun getExtractPath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro", "Extract")
            .apply {
                File(this).apply {
                    if (!exists()) {
                        kotlin.runCatching {
                            mkdirs()
                        }
                    }
                }
            } else String.format(
    Locale.US, "%s/%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro", "Extract")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }

    /**
     * The last format argument holds a slash, so the path ends in PDF Reader
     * Pro/Converted/ImageToPDF.
     */
    fun getImageToPdfPath(context: Context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro",
            "Converted/ImageToPDF").apply {
            File(this).apply {
                if (!exists()) {
                    kotlin.runCatching {
                        getConvertedPath()//如果不存在,需要先创建一个父文件夹
                        mkdirs()
                    }
                }
            }
        } else String.format(
    Locale.US, "%s/%s/%s",context.filesDir.canonicalPath, "PDF Reader Pro", "Converted/ImageToPDF")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    // getConvertedPath runs with its default ProApplication.context and its own
                    // mount check, not the context passed in here.
                    getConvertedPath()
                    mkdirs()
                }
            }
        }
    }

    /**
     * The internal branch reads ProApplication.context directly, so the context parameter only
     * affects nothing here beyond the default.
     */
    fun getConvertedPicPath(context: Context = ProApplication.context) = if (isExternalStorageMounted())
        String.format(
            Locale.US, "%s/%s/%s",getExternalStorageRoot(), "PDF Reader Pro",
            "Converted/Pic").apply {
            File(this).apply {
                if (!exists()) {
                    kotlin.runCatching {
                        getConvertedPath()//如果不存在,需要先创建一个父文件夹
                        mkdirs()
                    }
                }
            }
        } else String.format(
    Locale.US, "%s/%s/%s",ProApplication.context.filesDir.canonicalPath, "PDF Reader Pro", "Converted/Pic")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    getConvertedPath()
                    mkdirs()
                }
            }
        }
    }

    /**
     * Returns a File rather than a string, and has no internal-storage branch: the folder always
     * hangs off getExternalStorageRoot().
     */
    fun getExportImagePath(context: Context = ProApplication.context): File {
        val exportImage = File(getExternalStorageRoot(),
            ("PDF Reader Pro"
            + File.separator + "exportImage"))
        if (!exportImage.exists()) {
            kotlin.runCatching {
                exportImage.mkdirs()
            }
        }
        return exportImage
    }

    /**
     * Like getSignPicturePath, this always lives under internal filesDir, whatever the mount
     * state.
     */
    fun getPhotoPath(context: Context = ProApplication.context) = String.format(
        Locale.US, "%s/%s/%s",context.filesDir, "PDF Reader Pro", "photo")
    .apply {
        File(this).apply {
            if (!exists()) {
                kotlin.runCatching {
                    mkdirs()
                }
            }
        }
    }

    /**
     * The platform types externalCacheDir as File?, so callers must handle null.
     */
    fun getExternalCacheDir(): File? {
        return ProApplication.context.externalCacheDir
    }
    fun getInternalCacheDir(): File{
        return ProApplication.context.cacheDir
    }

    /**
     * Returns an absolute path, not a canonical one, when storage is mounted.
     */
    fun getExternalStorageRoot() = if (isExternalStorageMounted())
        Environment.getExternalStorageDirectory().absolutePath
    else ""

    // The working folders the first launch clears (ProWelcomeActivity).
    fun cachePath(): String = getInternalCacheDir().canonicalPath
    /**
     * These path getters only compute paths and create nothing; canonicalPath may throw
     * IOException.
     */
    fun tempPath(): String = File(getInternalCacheDir(), "temp").canonicalPath
    fun thumbnailPath(): String = File(getInternalCacheDir(), "thumbnail").canonicalPath
    fun documentCachePath(): String = File(getInternalCacheDir(), "documentCache").canonicalPath
    /**
     * Unlike its neighbours, this creates the SignPicture folder as a side effect of
     * getSignPicturePath.
     */
    fun signaturePath(): String = getSignPicturePath(ProApplication.context)

    /** Root of the device's documents as the lists show it (the path tab "PDF Reader Pro"). */
    fun getRootPath() = getExternalStorageRoot()

    /** The app's own folder name: files there may be any document type, elsewhere only PDFs are scanned. */
    fun defaultSuffix() = "PDF Reader Pro"

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount sends callers to the internal branches.
     */
    private fun isExternalStorageMounted() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    fun getStorageVolumePaths(context: Context): List<String> {
        val mStorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // Stays empty unless the reflective call below succeeds.
        var mStorageVolumePaths: List<String> = ArrayList()
        try {
            // hidden API, reached through reflection
            val getVolumePaths = StorageManager::class.java.getMethod("getVolumePaths")
            // Requests access in case the method is not publicly reachable.
            getVolumePaths.isAccessible = true
            // Invoked on the StorageManager instance; a failure inside the method arrives as
            // InvocationTargetException.
            val result = getVolumePaths.invoke(mStorageManager)
            // Elements are assumed to be strings; a result that is not an array throws
            // ClassCastException, which the final Exception catch absorbs.
            @Suppress("UNCHECKED_CAST")
            mStorageVolumePaths = listOf(*(result as Array<*>)) as List<String>
        } catch (e: NoSuchMethodException) {
            // Each catch only prints the trace, then execution falls through to return the empty
            // list.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mStorageVolumePaths

    }

    /**
     * True only when reflection succeeded and returned at least one path.
     */
    fun hasStorageVolumes(context: Context): Boolean {
        return getStorageVolumePaths(context).isNotEmpty()
    }

    /** The export folder (as getExportPath). */
    fun getExportDirectory(): String = getExportPath()

    /**
     * Java callers use the static getInstance; Kotlin callers read instance, whose getter is
     * renamed instanceValue on the JVM so its name does not clash with getInstance.
     */
    companion object {
        @JvmStatic
        fun getInstance(): StoragePaths {
            return InstanceHolder.getInstance()
        }

        /** The shared instance, as Kotlin callers read it. */
        @get:JvmName("instanceValue")
        val instance: StoragePaths get() = InstanceHolder.getInstance()
    }
}
