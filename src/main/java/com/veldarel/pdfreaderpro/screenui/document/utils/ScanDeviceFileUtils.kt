/*
 * Finds document files on shared storage and records each one through DBUtils, using two sources:
 * MediaStore queries and a breadth-first walk of the external storage root. loadAllFiles checks
 * readiness, permission and the scanning flag. It then launches on the main dispatcher and runs
 * the document MediaStore query to completion. After that it runs the image query and the
 * directory walk concurrently on IO. Only when both finish does it clear the flag and invoke
 * onComplete on the main dispatcher. The scanning flag is the only shared state, and setScanning
 * can also change it from outside.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.Manifest
import android.database.Cursor
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.utils.CloseableUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File
import java.io.FilenameFilter
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import unnamed.AppLog
import unnamed.FileExtensions
import unnamed.LogUtils

object ScanDeviceFileUtils {

    /**
     * True from the start of the launched coroutine until both jobs have finished; while true,
     * loadAllFiles returns without starting another scan.
     */
    private var scanning = false

    /**
     * Files whose canonical path ends with the default suffix may have any document extension,
     * while all others must have a PDF extension. Both kinds must exist, be regular, non-hidden
     * and non-empty, and lie under the storage root. Any exception yields false.
     */
    private fun isScanFile(file: File): Boolean = try {
        val isCopy = file.canonicalPath.endsWith(StoragePaths().defaultSuffix(), ignoreCase = true)
        val chick = if (isCopy) {
            (file.exists() && file.isFile && !file.isHidden && FileExtensions.hasExtension(file.canonicalPath, FileExtensions.documentExtensions)) && file.length() > 0
        } else {
            (file.exists() && file.isFile && !file.isHidden && FileExtensions.hasExtension(file.canonicalPath, FileExtensions.pdfExtensions)) && file.length() > 0
        }
        if (chick) {
            // Both sides are canonicalised, so symbolic links are resolved before the prefix
            // comparison.
            file.canonicalPath.startsWith(File(StoragePaths.getInstance().getExternalStorageRoot()).canonicalPath)
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }

    @Synchronized
    fun loadAllFiles(
        loadMS: Boolean,
        loadSD: Boolean,
        onComplete: (() -> Unit)? = null
    ) {
        // On this and the other early returns, onComplete is never invoked.
        if (!ProApplication.isContextInitialized) {
            return
        }
        // 没有这个权限就不扫描了
        val permissionEnable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            Environment.isExternalStorageManager()
        } else {
            EasyPermissions.hasPermissions(
                ProApplication.context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        if (!permissionEnable || scanning) return
        GlobalScope.launch(context = Dispatchers.Main) {
            val start = System.currentTimeMillis()
            LogUtils.log("扫描开始：$start")
            setScanning(true)
            // The unbraced if guards only the first call, which suspends until the document query
            // ends; the image and SD jobs start only afterwards and then overlap.
            withContext(Dispatchers.IO) {
                //全部文件和图片分开两部分查询
                if (loadMS)
                queryMediaStore(false)
                val imageMediaJob = async(context = Dispatchers.IO) {
                    if (loadMS)
                    queryMediaStore(true)
                }
                val sdJob = async {
                    if (loadSD)
                    querySdCard()
                }
                // Awaiting both jobs keeps the flag set until every source is done; each query
                // catches its own errors, so these awaits normally return.
                imageMediaJob.await()
                sdJob.await()
            }
            setScanning(false)
            LogUtils.log("扫描结束：${System.currentTimeMillis() - start}")
            onComplete?.invoke()
        }

    }

    fun setScanning(boolean: Boolean) {
        scanning = boolean
    }

    /**
     * For extensions x, y, z the selection becomes "(_data LIKE '%.x' or _data LIKE '%.y' or _data
     * LIKE '%.z' )" followed by the storage-root prefix clause. A single extension x gives "(_data
     * LIKE '%.x')".
     */
    private suspend fun queryMediaStore(isScanImage: Boolean) {
        withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            AppLog.tag("数据").d("开始扫描MediaStore")
            var rc: Cursor? = try {
                val fileExtensions = StringBuilder()
                val fileExtensionsArray = if (isScanImage) FileExtensions.imageExtensions else FileExtensions.documentExtensions
                fileExtensionsArray.forEachIndexed { index, extension ->
                    if (index == 0 && fileExtensionsArray.size != 1) {
                        fileExtensions.append("(_data LIKE \'%.$extension\'")
                    } else if (index == fileExtensionsArray.lastIndex && fileExtensionsArray.size != 1) {
                        fileExtensions.append(" or _data LIKE \'%.$extension\' )")
                    } else if (fileExtensionsArray.size == 1) {
                        fileExtensions.append("(_data LIKE \'%.$extension\')")
                    } else {
                        fileExtensions.append(" or _data LIKE \'%.$extension\'")
                    }
                }

                fileExtensions.append(" and (_data  LIKE \'" + StoragePaths.getInstance().getExternalStorageRoot() + "%')")

                // Images use the images table; documents use the generic files table for the
                // external volume.
                val uri = if (isScanImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Files.getContentUri("external")

                // Values are written into the selection itself, so no selection arguments are
                // passed; rows come newest-modified first.
                ProApplication.context.contentResolver.query(uri, FileExtensions.mediaColumns, fileExtensions.toString(), null, "date_modified DESC")
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            rc?.let { cursor ->
                AppLog.tag("数据").d("扫描MediaStore 结果数量:${cursor.count}")
                runCatching {
                    // A missing column makes getColumnIndexOrThrow throw, and runCatching then
                    // ends the loop quietly. The cursor is still closed below, and cancellation
                    // also stops the loop.
                    while (coroutineContext.isActive && cursor.moveToNext()) {
                        val size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                        val dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))

                        val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        if (!cursor.isNull(dataIndex)) {
                            val path = cursor.getString(dataIndex)
                            if (path != null) {
                                DBUtils.addFileByPath(path)
                            }
                        }
                    }
                }
                CloseableUtils.closeQuietly(cursor)
            }
            AppLog.tag("数据").d("扫描MediaStore耗时:${((System.currentTimeMillis() - start))}ms")
        }
    }



    /**
     * The list serves as a queue of canonical directory paths, seeded with the storage root and
     * drained from the front.
     */
    private suspend fun querySdCard() {
        withContext(Dispatchers.IO) {
            runCatching {
                AppLog.tag("数据").d("开始扫描SD卡")
                val start = System.currentTimeMillis()
                //判断有沒有SD卡
                if (StoragePaths.getInstance().hasStorageVolumes(ProApplication.context)) {
                    val storageRoot = File(StoragePaths.getInstance().getExternalStorageRoot())
                    val list = mutableListOf(storageRoot.canonicalPath)

                    // Runs as a side effect inside the filename filter, and the array listFiles
                    // returns is discarded. Non-document files are dropped first, then hidden
                    // entries. Directories other than . and .. are queued, and files passing
                    // isScanFile are recorded.
                    fun scanEntry(dir: File, name: String): Boolean {
                        val file = File(dir, name)
                        if (file.isFile && !FileExtensions.documentExtensions.contains(FileUtilsExtension.getFileExtension(file))) return true
                        if (file.isHidden) return false
                        if (file.isDirectory) {
                            if (TextUtils.equals(".", name) ||
                                TextUtils.equals("..", name)
                            ) return false
                            list.add(file.canonicalPath)
                        } else {
                            if (isScanFile(file)) {
                                DBUtils.addFileRecord(file)
                            }
                        }
                        return false
                    }
                    // Stops when the queue empties or the coroutine is cancelled; unreadable
                    // directories simply contribute nothing.
                    while (coroutineContext.isActive && list.isNotEmpty()) {
                        val item = list[0]

                        File(item).listFiles(FilenameFilter { dir, name ->
                            if (scanEntry(dir, name)) return@FilenameFilter true
                            return@FilenameFilter false
                        })
                        // Removes the first match, which is the head just processed.
                        list.remove(item)
                    }
                }
                AppLog.tag("数据").d("扫描onQueryBySD:${(System.currentTimeMillis() - start)}ms")
            }.onFailure {
                LogUtils.log("SD卡扫描出现问题")
            }
        }
    }
}
