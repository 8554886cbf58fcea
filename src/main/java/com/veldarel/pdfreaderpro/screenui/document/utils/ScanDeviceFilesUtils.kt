/*
 * Finds document files on the device from three sources (existing database rows, a MediaStore
 * query and a breadth-first walk of external storage) and reports the database's rows afterwards.
 * The MediaStore pass and the walk each hand every file that passes isValidFileWithSuffix to the
 * repository's saveFile, then read the table back through onQueryByDB. onLoadLocalFiles runs the
 * requested steps in a fixed order on a background coroutine and delivers each list on the main
 * thread through onCallback with a scan type of 0 (database), 1 (MediaStore), 2 (storage walk) or
 * 3 (polling loop). The companion's isScanning flag is shared by all callers and keeps a second
 * storage walk from starting while one is running.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.Manifest
import android.provider.MediaStore
import android.text.TextUtils
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileRepository
import com.veldarel.pdfreaderpro.utils.StoragePaths
import unnamed.FileExtensions
import unnamed.EventBusHelper
import java.io.File
import java.io.FilenameFilter
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import pub.devrel.easypermissions.EasyPermissions

/**
 * 扫描设备上的文件
 */
class ScanDeviceFilesUtils {
    private fun isValidFile(file: File): Boolean {
        return isValidFileWithSuffix(file, StoragePaths().defaultSuffix())
    }

    /**
     * Accepts a file only if it exists, is a regular non-hidden file, is longer than 0 bytes, has
     * an accepted extension and lies under the canonical external storage root; any exception,
     * such as from canonicalPath, yields false.
     */
    private fun isValidFileWithSuffix(file: File, suffix: String): Boolean {
        return try {
            var isPass: Boolean
            // The extension set depends on the path: if the canonical path contains the suffix
            // (case-insensitively), any document extension passes; otherwise only PDF extensions
            // do.
            if (file.canonicalPath.contains(suffix, ignoreCase = true)) {
                isPass = file.exists() && file.isFile && !file.isHidden
                isPass = isPass && FileExtensions.hasExtension(file.canonicalPath, FileExtensions.documentExtensions) && file.length() > 0
            } else {
                isPass = file.exists() && file.isFile && !file.isHidden
                isPass = isPass && FileExtensions.hasExtension(file.canonicalPath, FileExtensions.pdfExtensions) && file.length() > 0
            }
            // The root is canonicalized as well, so symlinked or relative forms of the same root
            // still match.
            isPass = isPass && file.canonicalPath.startsWith(File(StoragePaths.getInstance().getExternalStorageRoot()).canonicalPath)
            isPass
        } catch (e: Exception) {
            false
        }
    }

    private suspend fun onCallback(list: List<LocalFileBeanData>, scanType: Int,
                                   onPostFunc: ((Int,List<LocalFileBeanData>) -> Unit)?, isSendBus: Boolean) {
        // Both outputs run on the main thread, and exactly one is used: with isSendBus the
        // callback is never invoked, even when it is non-null.
        withContext(Dispatchers.Main) {
            if (isSendBus) {
                EventBusHelper.post("Refresh local file data", list)
            } else {
                onPostFunc?.invoke(scanType, list)
            }
        }
    }

    // 查询数据库，需要设置是否全部
    private fun onQueryByDB(isNeedLegalFile: Boolean = false): List<LocalFileBeanData> {
        // The unvalidated branch returns the table exactly as findAll gives it, with no
        // file-system checks.
        return if (isNeedLegalFile) {
            // Filtering deletes every PDF row whose file fails validation (the other types' rows
            // stay for the doc-type lists). A validated query therefore also prunes the table.
            LocalFileRepository.getInstance().findAll().asSequence().filter {
                it.run {
                    val file = File(fileRealPath)
                    val isLegalFile = isValidFile(file)
                    // Rows with other mimetypes that fail validation are only left out of the
                    // result, not deleted.
                    if (!isLegalFile && mimetype == "pdf") { // 伪pdf文件，进行数据库删除
                        LitePal.delete(LocalFileBeanData::class.java, id)
                    }
                    isLegalFile
                }
            }.toList()
        } else LocalFileRepository.getInstance().findAll()
    }

    // 通过MediaStore查询文件，处理后再查询数据库
    private suspend fun onQueryByMediaStore(): List<LocalFileBeanData> {
        return withContext(Dispatchers.IO) {
            // filter
            val cursor = try {
                // Without an initialized application context the cursor stays null, and the method
                // still falls through to the validated database query.
                if (ProApplication.isContextInitialized) {
                    val selection = StringBuilder().apply {
                        val suffixes = FileExtensions.documentExtensions.map { ".$it" }
                        // For three suffixes .a, .b, .c this appends "(_data LIKE '%.a'", " or
                        // _data LIKE '%.b'" and " or _data LIKE '%.c' )", which opens and closes
                        // one parenthesized OR group. With one suffix, index 0 is also lastIndex,
                        // so the first two branches are guarded by size != 1 and the third branch
                        // closes the group itself.
                        suffixes.forEachIndexed { index, suffix ->
                            when {
                                index == 0 && suffixes.size != 1 -> "(_data LIKE '%$suffix'"
                                index == suffixes.lastIndex && suffixes.size != 1 -> " or _data LIKE '%$suffix' )"
                                suffixes.size == 1 -> "(_data LIKE '%$suffix')"
                                else -> " or _data LIKE '%$suffix'"
                            }.also { append(it) }
                        }
                        " and (_data LIKE '${StoragePaths.getInstance().getExternalStorageRoot()}%')".also { append(it) }
                    }
                    // Rows come back newest-modified first and include only paths that end in a
                    // document extension and start with the storage root.
                    ProApplication.context.contentResolver.query(
                            MediaStore.Files.getContentUri("external"),
                            FileExtensions.mediaColumns,
                            selection.toString(),
                            null,
                            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                    )
                } else null
            } catch (ex: Throwable) {
                ex.printStackTrace()
                null
            }
            // convert
            cursor?.run {
                var scanType: String
                try {
                    scanType = StoragePaths().defaultSuffix()
                    // isActive stops the loop as soon as the surrounding coroutine is cancelled,
                    // leaving the remaining rows unread.
                    while (isActive && cursor.moveToNext()) {
                        val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        if (!cursor.isNull(dataIndex)) {
                            val realPath = cursor.getString(dataIndex)
                            if (realPath == null) continue
                            val file = File(realPath)
                            // scanType here holds the default suffix string, not the numeric scan
                            // type used by the callbacks.
                            if (isValidFileWithSuffix(file, scanType)) {
                                removeFromDatabase(file)
                            }
                        }
                    }
                } catch (ex: Throwable) {
                }
                // Because the catch above swallows every Throwable, execution always reaches this
                // close once a cursor exists.
                cursor.close()
            }
            // The method's result is always the validated table, whether or not the MediaStore
            // query succeeded.
            onQueryByDB(true)
        }
    }

    // 遍历SD卡目录中的文件，处理后再查询数据库
    private suspend fun onQueryBySDLoop(): List<LocalFileBeanData> {
        return withContext(Dispatchers.IO) {
            // 只用于遍历目录，始终返回false，不收集结果
            fun consume(list: MutableList<String>, dir: File, name: String): Boolean {
                // consume always returns false, so listFiles builds an empty result and the filter
                // runs only for its side effects: subdirectories are queued and valid files are
                // handed on.
                File(dir, name).apply {
                    if (isHidden) return@apply
                    if (isDirectory) {
                        if (!TextUtils.equals(".", name) && !TextUtils.equals("..", name)) {
                            list.add(canonicalPath)
                        }
                    } else {
                        // 过滤出来的是合格文件
                        if (isValidFile(this)) {
                            removeFromDatabase(this)
                        }
                    }
                }
                return false
            }
            // search all file
            try {
                val status = StoragePaths.getInstance().hasStorageVolumes(ProApplication.context)
                // If no storage volume is reported, nothing is walked, but the database is still
                // queried below.
                if (status) {
                    val list: MutableList<String> = mutableListOf()
                    list.add(File(StoragePaths.getInstance().getExternalStorageRoot()).canonicalPath)
                    // list works as a FIFO queue. Each pass lists the head directory, which
                    // appends its subdirectories to the tail, and then removes the head, giving a
                    // breadth-first walk from the root.
                    while (isActive && list.isNotEmpty()) {
                        val removeItem = list[0]
                        File(removeItem).listFiles(FilenameFilter { dir, name -> consume(list, dir, name) })
                        list.remove(removeItem)
                    }
                }
            } catch (e: Throwable) {
            }
            // 查询数据库
            onQueryByDB()
        }
    }

    @Synchronized
    fun onLoadLocalFiles(isOnlyDB: Boolean = true, isNeedLegalFile: Boolean = false, isOnlyMedia: Boolean = false,
                         isOnlySD: Boolean = false, isSendBus: Boolean = false, isOpenLoop: Boolean = false,
                         onPreFunc: (() -> Unit)? = null,
                         onPostFunc: ((Int,List<LocalFileBeanData>) -> Unit)? = null,
                         onFinishFunc: (() -> Unit)? = null) {
        if (!ProApplication.isContextInitialized) return
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // When the context is missing or a permission is not granted, the method returns without
        // invoking any callback, onFinishFunc included.
        if (!EasyPermissions.hasPermissions(ProApplication.context, *permissions)) return
        GlobalScope.launch(Dispatchers.IO) {
            var loopJob: Job? = null
            try {
                withContext(Dispatchers.Main) {
                    onPreFunc?.invoke()
                    log("-------> start")
                }
                if (isOnlyDB) {
                    withContext(Dispatchers.IO) { onQueryByDB(isNeedLegalFile) }.also {
                        log("DB scan is Completed")
                        onCallback(it, 0, onPostFunc, isSendBus)
                    }
                }
                if(isOpenLoop) {
                    // The polling job runs alongside the MediaStore and storage steps below and is
                    // cancelled once this coroutine reaches its end.
                    loopJob = onStartLoopThread(isSendBus, onPostFunc)
                }
                if (isOnlyMedia) {
                    withContext(Dispatchers.IO) { onQueryByMediaStore() }.also {
                        log("media scan is Completed")
                        onCallback(it, 1, onPostFunc, isSendBus)
                    }
                }
                if (isOnlySD) {
                    // If a storage walk is already running, the caller gets validated database
                    // rows under scan type 2 instead of starting a second walk.
                    if (isScanning) {
                        withContext(Dispatchers.IO) { onQueryByDB(true) }.also {
                            log("sd scan is running, so callback db data.")
                            onCallback(it, 2, onPostFunc, isSendBus)
                        }
                    } else {
                        isScanning = true
                        withContext(Dispatchers.IO) { onQueryBySDLoop() }.also {
                            log("sd scan is Completed")
                            onCallback(it, 2, onPostFunc, isSendBus)
                            isScanning = false
                        }
                    }
                }
                // Any exception in an earlier step jumps to the empty catch, so onFinishFunc is
                // skipped in that case.
                withContext(Dispatchers.Main) { onFinishFunc?.invoke() }
            } catch (e: Throwable) {
            }
            if (loopJob?.isActive == true) loopJob.cancel()
            // Cancelling its own job makes the completion handler report isCancelled as true even
            // after a normal run.
            cancel()
        }.apply {
            invokeOnCompletion {
                // Resetting the flag here covers runs where an exception skipped the reset inside
                // the walk branch.
                isScanning = false
                log("<------- end. isActive: ${isActive}, isCancelled: ${isCancelled}, isCompleted: ${isCompleted};")
            }
        }
    }

    /**
     * The local tab's form: DB rows (index 0), the MediaStore pass (index 1), the storage walk
     * (index 2); scanFinishCallback runs on the main thread when the steps are done.
     */
    fun scan(isInspectState: Boolean, isTaskInspectFinish: Boolean, isLegalBack: Boolean, isForceInspect: Boolean,
             isMediaAllFileScan: Boolean, scanFinishCallback: (() -> Unit)? = null,
             onResult: (Int, List<LocalFileBeanData>) -> Unit) {
        // isSendBus and isOpenLoop keep their defaults of false, so every result reaches onResult
        // and no polling loop starts. The storage walk runs when either isForceInspect or
        // isMediaAllFileScan is true.
        onLoadLocalFiles(isOnlyDB = isInspectState, isNeedLegalFile = isLegalBack, isOnlyMedia = isTaskInspectFinish,
            isOnlySD = isForceInspect || isMediaAllFileScan, onPostFunc = onResult, onFinishFunc = scanFinishCallback)
    }

    /**
     * Every 3000 ms it reports the validated table as scan type 3, which also deletes failing PDF
     * rows. It stops only when the returned job is cancelled.
     */
    private fun onStartLoopThread(isSendBus: Boolean, onPostFunc: ((Int,List<LocalFileBeanData>) -> Unit)?): Job {
        return  GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                log("onStartLoopThread is looping...")
                onQueryByDB(true).also {
                    onCallback(it, 3, onPostFunc, isSendBus)
                }
                delay(3000)
            }
        }.apply {
            invokeOnCompletion {
                log("onStartLoopThread is completed, isActive: ${isActive}, " +
                        "isCancelled: ${isCancelled}, isCompleted: ${isCompleted}")
            }
        }
    }

    private fun removeFromDatabase(file: File) {
        // Passes the canonical path with false to the repository's saveFile. Both scan passes send
        // every file they accept through this call.
        LocalFileRepository.getInstance().saveFile(file.canonicalPath, false)
    }

    companion object {
        /**
         * A single shared instance is created on first access, and SYNCHRONIZED makes concurrent
         * first accesses wait for that one creation.
         */
        val instance: ScanDeviceFilesUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScanDeviceFilesUtils()
        }

        @Volatile
        var isScanning: Boolean = false

        // 不输出日志
        fun log(msg: String) {
        }
    }
}
