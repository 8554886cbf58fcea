/*
 * Tracks the bundled quick-start guide as a recent-record entry and stores it as JSON in shared
 * preferences under one key. A default instance points at the guide file under the storage root.
 * Building that default starts a background copy from the app assets when the file is missing.
 * loadHelpFile restores the saved entry, but falls back to a fresh default when the saved path no
 * longer matches the current location. isHelpFilePath lets callers recognise the guide by
 * comparing canonical, lowercased paths.
 */
package com.veldarel.pdfreaderpro.base.bean

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.GsonUtil
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.ActivityStack

data class HelpFileBean(
    var state: String = "NORMAL",
    val bean: RecentRecordBean = getDefaultRecord()
) {

    companion object {

        // 帮助文档文件
        private val helpFile =
            File(StoragePaths.getInstance().getRootPath(), StoragePaths.getInstance().getQuickStartGuideName())

        // 存储数据
        private const val HELP_FILE_SP_KEY = "sp help file record"

        /**
         * Must stay below helpFile: companion initializers run in order, and HelpFileBean() reads
         * helpFile through getDefaultRecord, which may also start the asset copy.
         */
        private var cachedInstance: HelpFileBean = HelpFileBean()

        // 保存数据
        fun saveHelpFile(value: HelpFileBean) {
            // 缓存
            cachedInstance = value
            // 存储
            val strData = GsonUtil.objectToJson(value)
            SharedPreferencesSava.instance.putString(key = HELP_FILE_SP_KEY, value = strData)
        }

        // 获取存储数据
        fun loadHelpFile(): HelpFileBean {
            // An empty default means nothing was ever saved, which ends at the fresh default
            // below.
            val strData = SharedPreferencesSava.instance.getString(key = HELP_FILE_SP_KEY, defaultValue = "")

            if (strData.isNotBlank()) {
                var value = GsonUtil.jsonToBean(strData, HelpFileBean::class.java)

                // 如果"help"在外置存储修改不一致，以外置存储中的为准
                val defaultValue = HelpFileBean()
                // Compares lowercased canonical paths, so a saved record for a storage root that
                // has since moved is replaced by the record for the current location.
                if (!TextUtils.equals(value?.bean?.canonicalPathLower, defaultValue.bean.canonicalPathLower))
                    value = defaultValue

                return value!!
            }

            return HelpFileBean()
        }

        fun isHelpFilePath(path: String?): Boolean {
            // A null or empty path returns false without touching the filesystem.
            if (!TextUtils.isEmpty(path)) {

                // Canonical form resolves "." and ".." segments, so "root/x/../guide" and
                // "ROOT/guide" compare equal after lowercasing; canonicalPath can throw
                // IOException to the caller.
                val helpFilePath = helpFile.canonicalPath.lowercase(Locale.US)
                val filePath = File(path).canonicalPath.lowercase(Locale.US)

                if (TextUtils.equals(helpFilePath, filePath))
                    return true
            }
            return false
        }

        /**
         * Stores the lowercased canonical path, the canonical path as written and a file URI
         * string. The record is returned at once, before any started copy has finished.
         */
        private fun getDefaultRecord(): RecentRecordBean {
            val file = helpFile
            val record = RecentRecordBean(
                file.canonicalPath.lowercase(Locale.US),
                file.canonicalPath,
                DocumentFile.fromFile(file).uri.toString(),
                filesource = "LOCAL"
            )
            // 文件不存在时从 assets 中复制
            if (!file.exists()) copyHelpFile()
            return record
        }

        /**
         * Needs a live AppCompatActivity on top for both assets and lifecycleScope; otherwise it
         * returns without copying. The copy runs on the IO dispatcher and is cancelled if that
         * activity's lifecycle ends.
         */
        private fun copyHelpFile() {
            val activity = ActivityStack.getTopActivity()
            if (!ActivityStack.isAlive(activity)) return
            if (activity !is AppCompatActivity) return
            activity.lifecycleScope.async(Dispatchers.IO) {
                try {
                    FileUtilsExtension.createFileOrDirectory(helpFile, true)
                    FileOutputStream(helpFile).use {
                        // The asset is looked up by the same name as the target file.
                        activity.assets.open(helpFile.name).use { inputS ->
                            val buffer = ByteArray(1024)
                            var length: Int
                            // Reads 1024-byte chunks until read returns -1, writing only the
                            // length actually read, so the final partial chunk is not padded.
                            while ((inputS.read(buffer).also { length = it }) != -1) it.write(buffer, 0, length)
                            it.flush()
                        }
                    }
                } catch (e: Throwable) {
                    // Failures are only logged, so callers still get the record for a file that
                    // may not exist.
                    e.printStackTrace()
                }
            }
        }
    }
}
