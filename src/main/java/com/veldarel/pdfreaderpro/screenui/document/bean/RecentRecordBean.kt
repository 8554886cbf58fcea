/*
 * Keeps a LitePal table of recently opened documents, with one row per file matched by lowercased
 * canonical path or by uri, together with its source. saveRecord first looks for an existing row
 * through findRecord. It then either updates only the columns that have new values or inserts a
 * fresh row, and finally posts a refresh event. Paths recognised as the help file skip the table,
 * and their page number is stored through HelpFileBean instead. Lookups and listings delete rows
 * whose file or uri can no longer be reached, so reading the list also prunes it.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.documentfile.provider.DocumentFile

import com.bririzo.core.utils.TFileUtils
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.base.bean.HelpFileBean
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension

import java.io.File

import org.litepal.FluentQuery
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

import unnamed.EventBusHelper

/**
 * 用于存储最近访问的文件（只管最近）
 */
data class RecentRecordBean(

    val canonicalPathLower: String? = "",

    var canonicalPath: String? = null,
    var uri: String? = null,
    var recentOpenTime: Long = System.currentTimeMillis(),
    var filesource: String = "NONE",
    var pageNum: Int = 0,

    var lastmodifytime: Long = 0,
    var fileSize: Long = 0L,
    var recentName: String = ""
) : LitePalSupport() {

    /**
     * Exposes LitePal's row id, which update and delete use to address this record once it has
     * been saved.
     */
    val id: Long
        get() = this.baseObjId

    companion object RecentRecordManager {
        /**
         * Passed as both arguments of the event posted at the end of saveRecord.
         */
        const val CHANGESREFRESH = "ui refresh by recent Record changes"

        /**
         * Null or empty input gives null. Otherwise the path is resolved with File.canonicalPath
         * and lowercased by default, so lookups on canonicalPathLower ignore letter case; for
         * example, a canonical "/storage/Docs/A.pdf" becomes "/storage/docs/a.pdf".
         */
        private fun toCanonicalPath(realPath: String?, isToLower: Boolean = true): String? {
            return if (TextUtils.isEmpty(realPath)) {
                null
            } else {
                if (isToLower) {
                    val file = File(realPath!!)
                    file.canonicalPath?.lowercase()
                } else {
                    val file = File(realPath!!)
                    file.canonicalPath
                }
            }
        }

        /**
         * 存储一条记录
         */
        fun saveRecord(
            uri: String? = null,
            realPath: String? = null,
            filesource_: String,
            pageNum: Int = -1,
            isopen: Boolean = true,
            fileSize: Long = 0L,
            recentName_: String = ""
        ) {
            // The path is canonicalised up front so that help-file detection and the lookup both
            // see the same form that stored rows hold.
            var tempRealPath: String? = realPath?.let { File(it).canonicalPath }

            if (HelpFileBean.isHelpFilePath(tempRealPath)) {
                // A value of -1 means no page was supplied, so the help file's saved page is left
                // as it is.
                if (-1 != pageNum) {
                    val t = HelpFileBean.loadHelpFile()
                    t.bean.pageNum = pageNum
                    HelpFileBean.saveHelpFile(t)
                }
            } else {
                val record = findRecord(tempRealPath, uri, filesource_)
                // Only a row already in the table is updated; anything else falls through to
                // inserting a new row.
                if (null != record && record.isSaved) {
                    // The ContentValues hold only the columns to change, so fields the caller
                    // didn't supply keep their stored values.
                    val values = ContentValues()
                    if (-1 != pageNum) {
                        values.put("pageNum", pageNum)
                    }
                    // An incoming uri fills an empty uri column, but it replaces an existing uri
                    // only for LOCAL records.
                    if (uri != null) {
                        if (TextUtils.isEmpty(record.uri)) {
                            values.put("uri", uri)
                        } else {
                            if (TextUtils.equals(record.filesource, "LOCAL")) {
                                values.put("uri", uri)
                            }
                        }
                    }
                    // A row first found by uri may have no path yet, so both path columns are
                    // filled in from realPath here.
                    if (TextUtils.isEmpty(record.canonicalPath)) {
                        values.put(
                            "canonicalPathLower",
                            toCanonicalPath(tempRealPath)
                        )
                        values.put(
                            "canonicalPath",
                            toCanonicalPath(tempRealPath, false)
                        )
                    }
                    // recentOpenTime drives the order of the recent list, so it is bumped only
                    // when the call is an open; lastmodifytime is stamped on every save.
                    if (isopen) {
                        values.put("recentOpenTime", System.currentTimeMillis())
                    }
                    values.put("lastmodifytime", System.currentTimeMillis())
                    // A size of zero and an empty name both mean "not supplied", so they don't
                    // overwrite stored values.
                    if (fileSize != 0L) {
                        values.put("fileSize", fileSize)
                    }
                    if (!TextUtils.isEmpty(recentName_)) {
                        values.put("recentName", recentName_)
                    }
                    LitePal.update(RecentRecordBean::class.java, values, record.id)
                } else {
                    // New rows turn a missing page (-1) into 0 and use the current time for both
                    // the open and modify stamps.
                    RecentRecordBean(
                        toCanonicalPath(tempRealPath),
                        toCanonicalPath(tempRealPath, isToLower = false),
                        uri,
                        System.currentTimeMillis(),
                        filesource_,
                        if (-1 == pageNum) 0 else pageNum,
                        System.currentTimeMillis(),
                        fileSize,
                        recentName_,
                    ).save()
                }
            }
            // The event is posted on both branches, including the help-file one, so listeners
            // refresh after any save.
            EventBusHelper.post(
                CHANGESREFRESH, CHANGESREFRESH
            );
        }

        fun deleteRecord(record: RecentRecordBean) {
            LitePal.delete(RecentRecordBean::class.java, record.id)
        }

        /**
         * When a path is given, rows are matched by lowercased canonical path and source;
         * otherwise they are matched by uri and source. With neither, f stays null and the result
         * is null. The help-file path returns the help bean, which is not a table row.
         */
        fun findRecord(realPath: String?, uri: String?, filesource: String): RecentRecordBean? {
            val realPath = realPath?.let { File(it).canonicalPath }
            if (HelpFileBean.isHelpFilePath(realPath)) {
                return HelpFileBean.loadHelpFile().bean
            }
            var f: FluentQuery? = null

            if (!TextUtils.isEmpty(realPath)) {
                f = LitePal.where(
                    "canonicalPathLower = ? and filesource = ?",
                    toCanonicalPath(realPath),
                    filesource
                )
            } else if (!TextUtils.isEmpty(uri)) {
                f = LitePal.where(
                    "uri = ? and filesource = ?", uri, filesource
                )
            }
            var record: RecentRecordBean? = null
            val found = f?.find(RecentRecordBean::class.java)
            if (found != null) {
                // Matches are scanned in query order. Rows whose file and uri are both unreachable
                // are deleted, and the first reachable row is returned, leaving any later rows
                // untouched.
                for (item in found) {
                    val isExits = item.isExist()
                    if (!isExits) {
                        deleteRecord(item)
                    }
                    if (isExits) {
                        record = item
                        break
                    }
                }
            }
            return record
        }

        /**
         * 获取最近访问的记录
         */
        fun getRecentRecords(): List<RecentRecordBean> {
            // Rows are sorted newest open first, so the first surviving entry is the most recent
            // one.
            val f = LitePal.order("recentOpenTime desc")
            val records = mutableListOf<RecentRecordBean>()
            f.find(RecentRecordBean::class.java).forEach {
                val realPath = it.canonicalPath
                val uri = it.uri

                var isExite = false
                val isCanonicalPathEnable = !realPath.isNullOrEmpty()
                val isuriEnable = !uri.isNullOrEmpty()

                // A stored path takes precedence: the row is kept only if that file exists and is
                // non-empty, even when its uri would still open. Without a path, the uri must
                // open. A row with neither is deleted.
                if (isCanonicalPathEnable) {
                    isExite = File(realPath).run {
                        exists() && length() > 0
                    }
                    if (!isExite) {
                        deleteRecord(it)
                    }
                } else if (isuriEnable) {
                    isExite = FileUtilsExtension.canOpenUri(ProApplication.context, Uri.parse(uri))
                    if (!isExite) {
                        deleteRecord(it)
                    }
                } else {
                    deleteRecord(it)
                }

                if (isExite) {
                    records.add(it)
                }

            }
            return records
        }

        /**
         * 获取最近访问的一条记录
         */
        fun getMostRecentRecord(): RecentRecordBean? {
            // This runs the full listing, so it also prunes stale rows, and it returns null when
            // no rows remain.
            return getRecentRecords().firstOrNull()
        }

        /**
         * Aliases for the two queries above.
         */
        fun latest() = getMostRecentRecord()

        fun findRecentRecords() = getRecentRecords()
    }

    /**
     * LOCAL and OTHERS records open straight from canonicalPath. Other sources first try to turn
     * the uri into a file path with TFileUtils.toPath. When that yields nothing, they fall back to
     * a single-document DocumentFile built on the uri. The result is null when neither a usable
     * path nor a uri is available.
     */
    fun getDocumentFile(context: Context) : DocumentFile? {
        var file: DocumentFile? = null
        if (this.filesource == "LOCAL" || this.filesource == "OTHERS") {
            val path = canonicalPath
            if (!path.isNullOrEmpty()) {
                file = DocumentFile.fromFile(File(path))
            }
        } else {
            val path = if (uri == null) "" else TFileUtils.toPath(context, Uri.parse(uri))
            if (TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(uri)) {
                    file = DocumentFile.fromSingleUri(ProApplication.context, Uri.parse(uri))
                }
            } else {
                file = DocumentFile.fromFile(File(path))
            }
        }
        return file
    }

    /**
     * Prefers the live document's name and falls back to the stored recentName when the document
     * can't be resolved or has no name.
     */
    fun getFileName(context: Context): String {
        val documentFile = getDocumentFile(context)
        val name = documentFile?.name
        return if (!TextUtils.isEmpty(name)) {
            name ?: recentName
        } else {
            recentName
        }
    }

    /**
     * A missing document or a reported length of 0 falls back to the stored fileSize.
     */
    fun getSize(context: Context): Long {
        var size = getDocumentFile(context)?.length() ?: 0L
        if (size == 0L) {
            size = this.fileSize
        }
        return size
    }

    /**
     * A record counts as reachable if either the canonical path is an existing, non-empty file or
     * the uri can be opened. Unlike getRecentRecords, both checks run independently here.
     */
    fun isExist(): Boolean = run {
        var isdpfilexits = false
        if (!canonicalPath.isNullOrEmpty()) {
            isdpfilexits = File(canonicalPath).run {
                exists() && length() > 0
            }
        }

        var isPdfUriExit = false
        if (uri != null) {
            isPdfUriExit = FileUtilsExtension.canOpenUri(ProApplication.context, Uri.parse(uri))
        }
        isdpfilexits || isPdfUriExit
    }

    /**
     * The check is based on canonicalPath alone; the uri is not consulted.
     */
    fun isPDFFile() = run {
        val extension = FileUtilsExtension.getExtension(this.canonicalPath)
        extension == "pdf"
    }
}
