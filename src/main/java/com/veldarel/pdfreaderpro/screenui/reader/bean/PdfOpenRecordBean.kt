/*
 * Keeps a small LitePal table of recently opened PDFs, each row keyed by a lowercased canonical
 * path or by a URI, together with a source tag. recordOpen asks findRecord for a matching row. If
 * one is found, it fills in that row's missing fields and optionally its open time. Otherwise it
 * may trim the table and then insert a new row. isValid is not stored, so every lookup recomputes
 * it from isExist, which checks the file on disk or whether the URI still opens.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.documentfile.provider.DocumentFile

import com.bririzo.core.utils.TFileUtils
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension

import java.io.File
import java.util.Locale

import org.litepal.LitePal
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

data class PdfOpenRecordBean(
    val canonicalPathLower: String? = null,
    var canonicalPath: String? = null,
    var uri: String? = null,
    var filesource: String = "NONE",
    var openTime: Long = System.currentTimeMillis(),
    var recordName: String = "",
    @Column(ignore = true)
    var isValid: Boolean = true
) : LitePalSupport() {

    companion object {
        /**
         * Null or empty input yields null, so the stored path columns stay null instead of empty;
         * for example "/sdcard/A.pdf" becomes "/sdcard/a.pdf" when lowercased.
         */
        private fun toCanonicalPath(path: String?, lowerCase: Boolean): String? = when {
            TextUtils.isEmpty(path) -> null
            lowerCase -> File(path!!).canonicalPath.lowercase(Locale.US)
            else -> File(path!!).canonicalPath
        }

        fun findRecord(
            path: String?, uri: String?, filesource: String
        ): PdfOpenRecordBean? {
            val canonicalPath = path?.let { File(it).canonicalPath }
            // A non-empty path takes precedence, and then the uri is ignored in the query; with
            // neither a path nor a uri there is no query and the result is null.
            val query = when {
                !canonicalPath.isNullOrEmpty() ->
                    LitePal.where(
                        "canonicalPathLower = ? and filesource = ?",
                        toCanonicalPath(canonicalPath, true),
                        filesource
                    )

                uri.isNullOrEmpty().not() ->
                    LitePal.where("uri = ? and filesource = ?", uri, filesource)

                else -> null
            }
            // Only the first matching row is used, and its isValid is refreshed because that
            // column is never persisted.
            return query?.find(PdfOpenRecordBean::class.java)?.getOrNull(0)
                ?.apply { isValid = isExist }
        }

        fun deleteRecord(record: PdfOpenRecordBean?): Boolean {
            // Rows that were never saved have no usable id, so they are reported as not deleted
            // without touching the database.
            return record != null && record.isSaved &&
                    LitePal.delete(PdfOpenRecordBean::class.java, record.id) > 0
        }

        fun recordOpen(
            fileName: String?,
            file: String?,
            filesource_: String,
            needUpdate: Boolean,
            recordName_: String,
        ) {
            val canonicalPath = file?.let { File(file).canonicalPath }
            // The fileName argument is matched against the uri column, not the path.
            val sameRecord = findRecord(canonicalPath, fileName, filesource_)
            if (sameRecord != null && sameRecord.isSaved) {
                ContentValues().apply {
                    if (!TextUtils.isEmpty(filesource_)) {
                        put("filesource", filesource_)
                    }
                    // The uri and path columns are only filled when the existing row lacks them,
                    // so a row's identity is never overwritten.
                    if (fileName != null && TextUtils.isEmpty(sameRecord.uri)) {
                        put("uri", fileName)
                    }
                    if (TextUtils.isEmpty(sameRecord.canonicalPath)) {
                        put("canonicalPathLower", toCanonicalPath(canonicalPath, true))
                        put("canonicalPath", toCanonicalPath(canonicalPath, false))
                    }
                    // When needUpdate is false the row keeps its old openTime, so its position in
                    // the sorted list does not change.
                    if (needUpdate)
                        put("openTime", System.currentTimeMillis())
                    if (!TextUtils.isEmpty(recordName_))
                        put("recordName", recordName_)
                    LitePal.update(PdfOpenRecordBean::class.java, this, sameRecord.id)
                }
            } else {
                val allRecord = loadAllRecords()
                // At most five records are kept: the oldest one is removed before a new one is saved
                val isRecordExpire = if (allRecord.isEmpty() || allRecord.size != 5) {
                    true
                } else {
                    deleteRecord(allRecord.last())
                }
                if (isRecordExpire) {
                    PdfOpenRecordBean(
                        toCanonicalPath(canonicalPath, true),
                        toCanonicalPath(canonicalPath, false),
                        fileName,
                        filesource_,
                        System.currentTimeMillis(),
                        recordName_
                    ).save()
                }
            }
        }

        fun loadAllRecords(): List<PdfOpenRecordBean> {
            return LitePal.findAll(PdfOpenRecordBean::class.java)
                .map { it.apply { isValid = isExist } }
                .sortedByDescending { it.openTime }
        }
    }

    private fun getDocumentFile(context: Context): DocumentFile? {
        val hasFileCopy =
            filesource == "LOCAL" || filesource == "OTHERS"
        val documentFile =
            if (hasFileCopy) {
                if (!canonicalPath.isNullOrEmpty()) {
                    DocumentFile.fromFile(File(canonicalPath!!))
                } else {
                    null
                }
            } else {
                val realFilePath = if (uri == null) "" else TFileUtils.toPath(
                    context,
                    Uri.parse(uri)
                )
                if (TextUtils.isEmpty(realFilePath)) {
                    if (!TextUtils.isEmpty(uri)) {
                        DocumentFile.fromSingleUri(
                            ProApplication.context,
                            Uri.parse(uri)
                        )
                    } else {
                        null
                    }
                } else {
                    DocumentFile.fromFile(File(realFilePath))
                }
            }
        return documentFile
    }

    fun getFileName(context: Context?): String {
        if (context == null) return recordName
        // A null or empty document name falls back to recordName, as does a missing context.
        return getDocumentFile(context)?.name.takeIf { !TextUtils.isEmpty(it) } ?: recordName
    }

    val id: Long
        get() = baseObjId

    val isExist: Boolean
        get() {
            // A zero-length file counts as absent for the path check.
            val checkFile = !canonicalPath.isNullOrEmpty() &&
                    File(canonicalPath!!).exists() &&
                    File(canonicalPath!!).length() > 0
            val isFileExist = uri?.let {
                FileUtilsExtension.canOpenUri(
                    ProApplication.context,
                    Uri.parse(it)
                )
            }
                ?: false
            // Either check alone is enough for the record to count as existing.
            return checkFile || isFileExist
        }
}
