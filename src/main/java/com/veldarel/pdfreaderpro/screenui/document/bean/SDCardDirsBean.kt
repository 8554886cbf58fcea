/*
 * Stores SAF directory URIs with their canonical file paths as LitePal rows, and looks them up
 * again. Every lookup loads all rows and scans them in memory. URI matches compare the argument
 * with the tree-document URI that DocumentFile.fromTreeUri derives from each stored string.
 * saveUri resolves a path first, then updates the matching row or inserts a new one.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import android.net.Uri
import android.text.TextUtils
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import com.bririzo.core.utils.TFileUtils
import com.veldarel.pdfreaderpro.base.ProApplication
import java.io.File
import org.litepal.LitePal
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * 保存到本地的sd卡目录 （Uri）
 */
data class SDCardDirsBean(
    @Column(nullable = false, unique = true)
    var uri: String? = "",
    @Column(nullable = true)
    var canonicalPath: String? = ""
) : LitePalSupport() {

    /**
     * LitePal's row id for this record; saveUri passes it to update.
     */
    val id: Long
        get() = baseObjId

    companion object {

        /**
         * Returns the first row whose derived tree URI (findByUri true) or canonicalPath (false)
         * equals the argument, or null.
         */
        fun findByUriOrPath(uriOrCanonicalPath: String, findByUri: Boolean = true): SDCardDirsBean? {
            return LitePal.findAll(SDCardDirsBean::class.java).find {
                if (findByUri) {
                    val appDir = DocumentFile.fromTreeUri(
                        ProApplication.context,
                        Uri.parse(it.uri)
                    )
                    TextUtils.equals(appDir?.uri?.toString() ?: "", uriOrCanonicalPath)
                } else {
                    TextUtils.equals(it.canonicalPath, uriOrCanonicalPath)
                }
            }
        }

        /**
         * 判断文档SAF Uri是否在显示列表中
         */
        fun containsUri(uri: String): Boolean {
            return LitePal.findAll(SDCardDirsBean::class.java).find {
                val appDir = DocumentFile.fromTreeUri(
                    ProApplication.context,
                    Uri.parse(it.uri)
                )
                TextUtils.equals(appDir?.uri?.toString() ?: "", uri)
            } != null
        }

        fun getAllDirFiles(): List<DocumentFile> {
            // Rows whose URI no longer resolves to an existing document are skipped, not deleted
            // from the store.
            return LitePal.findAll(SDCardDirsBean::class.java).mapNotNull {
                DocumentFile.fromTreeUri(
                    ProApplication.context,
                    Uri.parse(it.uri)
                )?.takeIf {
                    it.exists()
                }
            }
        }

        fun saveUri(uri: String): Boolean {
            val documentFile = uri.toUri()
            val path = TFileUtils.toPath(
                ProApplication.context,
                documentFile
            )
            // Empty when the URI cannot be converted to a file path.
            val canonicalPath = path?.let {
                File(it).canonicalPath
            } ?: ""
            return findByUriOrPath(uri)?.let {
                // A found, saved row gets only its canonicalPath updated by id; otherwise a new
                // row is inserted. Returns whether a row was written.
                if (it.isSaved) {
                    it.canonicalPath = canonicalPath
                    it.update(it.id) > 0
                } else {
                    SDCardDirsBean(uri, canonicalPath).save()
                }
            } ?: SDCardDirsBean(uri, canonicalPath).save()
        }
    }
}
