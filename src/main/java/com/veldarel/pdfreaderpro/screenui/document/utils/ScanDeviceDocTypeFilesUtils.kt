/*
 * Collects document files of one type from three sources (stored records, the MediaStore index and
 * a walk of the SD card directories) and hands each result to a caller callback on the main
 * thread, tagged 0 for the database, 1 for MediaStore, 2 for the SD walk and 3 for polling.
 * onLoadLocalFiles launches the chosen sources in parallel on IO. The MediaStore and SD paths save
 * newly found files through addRecord and then read the database again, so every list delivered is
 * a filtered, path-sorted read of the stored records. The companion flags isSdScanning and
 * lastSdScanTime gate the SD walk across calls.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.Manifest
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.LifecycleCoroutineScope
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.bean.OthersFilesBean
import com.veldarel.pdfreaderpro.utils.CloseUtils
import com.veldarel.pdfreaderpro.utils.StorageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class ScanDeviceDocTypeFilesUtils {

    companion object {
        val instance: ScanDeviceDocTypeFilesUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScanDeviceDocTypeFilesUtils()
        }

        // SD 卡扫描状态与上次扫描完成时间
        @Volatile
        var isSdScanning = false
        var lastSdScanTime = 0L
    }

    /**
     * Returns true only when getFileType recognizes the canonical path and the file exists, is not
     * hidden and is a regular file; any exception, such as one from resolving the canonical path,
     * gives false.
     */
    private fun isSupportedFile(file: File): Boolean {
        try {
            val canonicalPath = file.canonicalPath
            return OthersFilesBean.getFileType(canonicalPath) != null && file.exists() && !file.isHidden && file.isFile
        } catch (_: Exception) {
        }
        return false
    }

    @Synchronized
    fun onLoadLocalFiles(
        scope: LifecycleCoroutineScope,
        fileType: String,
        isOnlyDB: Boolean = true,
        isOnlyMedia: Boolean = false,
        isOnlySD: Boolean = false,
        isOpenLoop: Boolean = false, // 是否开启后台轮询更新
        onPreFunc: (() -> Unit)? = null,
        onPostFunc: ((prepare: Int, data: List<OthersFilesBean>) -> Unit)? = null
    ) {
        if (!ProApplication.isContextInitialized) return
        val runtimePermissions =
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!EasyPermissions.hasPermissions(ProApplication.getContext(), *runtimePermissions)) return

        // The outer coroutine runs on Main, so onPreFunc runs there before any task is started.
        scope.launch(Dispatchers.Main) {
            var pollingJob: Job? = null
            try {
                onPreFunc?.invoke()

                // 定义所有的并行任务，回调类型 0 代表数据库，1 代表 MediaStore，2 代表底层文件扫描
                val dbTask = if (isOnlyDB) async(Dispatchers.IO) {
                    // Each task delivers its own list through onCallback as soon as it finishes,
                    // without waiting for the others; the returned list serves only the await
                    // below.
                    val list = onQueryByDB(fileType)
                    onCallback(scope, list, 0, onPostFunc)
                    list
                } else null

                // 开启轮询的逻辑单独异步拉起，不阻塞主流程
                if (isOpenLoop) pollingJob = onStartLoopThread(scope, fileType, onPostFunc)

                val msTask = if (isOnlyMedia) async(Dispatchers.IO) {
                    val list = onQueryByMediaStore(fileType)
                    onCallback(scope, list, 1, onPostFunc)
                    list
                } else null

                // 1 小时节流 (3600000 毫秒)
                val sdTask = if (isOnlySD) {
                    val currentTime = System.currentTimeMillis()
                    // Integer division makes this true once at least a full hour has passed. With
                    // lastSdScanTime still 0 the elapsed time is huge and the walk runs; after 59
                    // minutes (3,540,000 ms) the quotient is 0 and the walk is skipped.
                    if ((currentTime - lastSdScanTime) / 3600000 >= 1 && !isSdScanning) {
                        async(Dispatchers.IO) {
                            isSdScanning = true
                            val list = onQueryBySDLoop(fileType)
                            isSdScanning = false
                            // The time is recorded only after a walk completes normally.
                            // invokeOnCompletion resets the flag but not the time, so a cancelled
                            // or failed walk can run again on the next call.
                            lastSdScanTime = System.currentTimeMillis()
                            onCallback(scope, list, 2, onPostFunc)
                            list
                        }.apply {
                            // 扫描异常或被取消时也复位扫描状态
                            invokeOnCompletion { isSdScanning = false }
                        }
                    } else {
                        // 1 小时内已扫描或正在扫描中，直接返回数据库数据
                        onCallback(scope, onQueryByDB(fileType), 2, onPostFunc)
                        // When the walk is skipped, the database list is still delivered under tag
                        // 2, so the caller gets a result for the SD slot; null leaves nothing to
                        // await.
                        null
                    }
                } else null

                // 并行等待所有结果吐出完毕
                dbTask?.await()
                msTask?.await()
                sdTask?.await()
            } finally {
                // 出界时一定要清理多余的无效轮询和作用域
                pollingJob?.takeIf { it.isActive }?.cancel()
                // The polling job is launched on the caller's scope rather than as a child of this
                // coroutine, so it is cancelled explicitly in this finally block; polling
                // therefore ends as soon as the awaited tasks finish.
                cancel()
            }
        }
    }

    /**
     * The first list is delivered under tag 3 at once and then again every 1000 ms; delay is a
     * cancellation point, so cancelling the job stops the loop there.
     */
    private fun onStartLoopThread(
        scope: LifecycleCoroutineScope,
        fileType: String,
        onPostFunc: ((prepare: Int, data: List<OthersFilesBean>) -> Unit)?
    ): Job {
        return scope.launch(Dispatchers.IO) {
            if (!isActive) return@launch
            // 定时查询数据库并下发给 UI
            var mData = onQueryByDB(fileType)
            while (true) {
                onCallback(scope, mData, 3, onPostFunc)
                delay(1000) // 轮询间隔
                if (!isActive) return@launch
                mData = onQueryByDB(fileType)
            }
        }
    }

    /**
     * Each delivery is a separate Main coroutine on the caller's scope, so results from parallel
     * tasks can arrive in any order and must be told apart by their tag.
     */
    private fun onCallback(
        scope: LifecycleCoroutineScope,
        datas: List<OthersFilesBean>,
        type: Int,
        onPostFunc: ((prepare: Int, data: List<OthersFilesBean>) -> Unit)?
    ) {
        scope.launch(Dispatchers.Main) {
            onPostFunc?.invoke(type, datas)
        }
    }

    /**
     * Keeps only records whose stored fileType equals the argument exactly and whose path still
     * points to a supported file, then sorts them by canonical path in case-sensitive ascending
     * order. A record with a null canonicalPath throws here.
     */
    private suspend fun onQueryByDB(fileType: String) = withContext(Dispatchers.IO) {
        val list = mutableListOf<OthersFilesBean>()
        for (dbFile in OthersFilesBean.getAll()) {
            if (dbFile.fileType == fileType && isSupportedFile(File(dbFile.canonicalPath!!))) {
                list.add(dbFile)
            }
        }
        list.sortedWith { lhs, rhs -> lhs.canonicalPath!!.compareTo(rhs.canonicalPath!!) }
    }

    private suspend fun onQueryByMediaStore(fileType: String) = withContext(Dispatchers.IO) {
        var cursor: Cursor? = null
        try {
            if (ProApplication.isContextInitialized) {
                // Rows are ordered by modification date, newest first. If the query fails, the
                // cursor stays null, the walk is skipped and only the database read is returned.
                cursor = ProApplication.getContext().contentResolver?.query(
                    MediaStore.Files.getContentUri("external"),
                    MediaStoreColumns.projection(),
                    null,
                    null,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                )
            }
        } catch (_: Throwable) {
        }
        if (cursor != null) {
            try {
                // Checking isActive lets cancellation stop the walk between rows; an exception in
                // one row is printed and the walk goes on to the next.
                while (isActive && cursor.moveToNext()) {
                    try {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        if (!cursor.isNull(columnIndex)) {
                            cursor.getString(columnIndex)?.run {
                                val file = File(this)
                                if (isSupportedFile(file)) {
                                    val typeName = OthersFilesBean.getFileType(file.canonicalPath)?.name ?: ""
                                    // The detected type name is matched against fileType ignoring
                                    // case, while addRecord stores the caller's fileType string
                                    // and onQueryByDB compares it exactly.
                                    if (fileType.equals(typeName, true)) {
                                        addRecord(file, fileType)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } finally {
                CloseUtils.close(cursor)
            }
        }
        // The result comes from the database after the walk, so it holds the records added
        // during it.
        onQueryByDB(fileType)
    }

    /**
     * Breadth-first walk: mList works as a queue seeded with the SD card paths. Each pass lists
     * the directory at its head, queues the canonical path of every visible subdirectory and
     * records matching files.
     */
    private suspend fun onQueryBySDLoop(fileType: String) = withContext(Dispatchers.IO) {
        if (StorageUtils.getInstance().isSdCardMounted(ProApplication.getContext())) {
            val mList =
                ArrayList(StorageUtils.getInstance().getSdCardPaths(ProApplication.getContext()))
            while (isActive && mList.isNotEmpty()) {
                File(mList[0]).also { curDir ->
                    curDir.listFiles { _: File, filename: String ->
                        File(curDir, filename).also { file ->
                            if (!file.isHidden) {
                                if (file.isDirectory) {
                                    if (filename != "." && filename != "..") {
                                        try {
                                            mList.add(file.canonicalPath)
                                        } catch (_: Exception) {
                                        }
                                    }
                                } else {
                                    if (isSupportedFile(file)) {
                                        val typeName =
                                            OthersFilesBean.getFileType(file.canonicalPath)?.name
                                                ?: ""
                                        if (fileType.equals(typeName, true)) {
                                            addRecord(file, fileType)
                                        }
                                    }
                                }
                            }
                        }
                        // The filter is used only for its side effects; returning false keeps
                        // every entry out of the array that listFiles returns.
                        false
                    }
                }
                // The head is dropped only after it has been listed, so directories queued during
                // the pass are handled in later passes.
                mList.removeAt(0)
            }
        }
        // The database is read again, so the result holds the records added by the walk.
        onQueryByDB(fileType)
    }

    /**
     * Records are keyed by the lowercased canonical path, so a path that differs only in case from
     * a stored one is not saved twice; the original-case path is stored alongside it.
     */
    private fun addRecord(file: File, fileType: String) {
        val path = file.canonicalPath
        if (OthersFilesBean.findByPath(path.lowercase()) == null) {
            OthersFilesBean.saveRecord(OthersFilesBean(path.lowercase(), path, file.parent ?: "", file.name, ".${file.extension}", fileType))
        }
    }

}
