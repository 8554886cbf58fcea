/*
 * A LitePal record for a file, keyed by its lowercased canonical path. The companion looks a
 * record up by that key, rewrites its path fields after a rename, and saves it. renamePath must be
 * followed by saveRecord for the change to reach the table. isCollection is marked ignored, so it
 * lives only on the object in memory.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import android.text.TextUtils
import org.litepal.LitePal
import org.litepal.annotation.Column
import java.io.File
import org.litepal.crud.LitePalSupport

data class OthersFilesBean(

    /**
     * 规范化绝对路径的小写
     */
    var canonicalPathLower: String? = "",

    /**
     * 标准化的绝对路径
     */
    var canonicalPath: String? = "",

    /**
     * 父级 绝对路径
     */
    var parentAbsolutePath: String = "",

    /**
     * 文件名
     */
    var fileName: String? = "",

    /**
     * 文件后缀   例如：".mp3"
     */
    val fileExtension: String? = "",


    val fileType: String,         //文件类型  例如：audio/mpeg


    @Column(ignore = true)
    var isCollection: Boolean = false
):LitePalSupport() {
    companion object {
        /**
         * A null key is queried as the empty string, which matches only rows stored with an empty
         * key.
         */
        fun findByPath(canonicalPathLower: String?): OthersFilesBean? =
            LitePal.where("canonicalpathlower = ?", canonicalPathLower ?: "").findFirst(OthersFilesBean::class.java)

        /** Points the record at its file's new path (the row is written by saveRecord). */
        fun renamePath(bean: OthersFilesBean, newCanonicalPath: String) {
            val file = File(newCanonicalPath)
            bean.canonicalPath = newCanonicalPath
            // lowercase() without a locale uses invariant rules, giving the lowercased key that
            // findByPath is queried with.
            bean.canonicalPathLower = newCanonicalPath.lowercase()
            // A path with no parent, such as a bare name, stores an empty parent.
            bean.parentAbsolutePath = file.parent ?: ""
            bean.fileName = file.name
        }

        fun saveRecord(bean: OthersFilesBean): Boolean = bean.save()
    }

    fun getId(): Long {
        // baseObjId is the row id LitePal keeps for this object, exposed through this getter.
        return baseObjId
    }

    /**
     * Compares the same seven properties that hashCode combines, which keeps the two consistent;
     * isCollection takes part even though it is not stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OthersFilesBean) return false

        if (canonicalPathLower != other.canonicalPathLower) return false
        if (canonicalPath != other.canonicalPath) return false
        if (parentAbsolutePath != other.parentAbsolutePath) return false
        if (fileName != other.fileName) return false
        if (fileExtension != other.fileExtension) return false
        if (fileType != other.fileType) return false
        if (isCollection != other.isCollection) return false

        return true
    }

    override fun hashCode(): Int {
        var result = canonicalPathLower?.hashCode() ?: 0
        result = 31 * result + (canonicalPath?.hashCode() ?: 0)
        result = 31 * result + parentAbsolutePath.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (fileExtension?.hashCode() ?: 0)
        result = 31 * result + fileType.hashCode()
        result = 31 * result + if (isCollection) 1 else 0
        return result
    }

    fun isEquels(othersFilesBean:OthersFilesBean): Boolean {
        // This is stricter than equals because both canonicalPath values must be non-empty, so two
        // beans with empty paths are never isEquels even when equals holds. parentAbsolutePath is
        // not compared, and TextUtils.equals treats two nulls as equal.
        return !TextUtils.isEmpty(this.canonicalPath)
                && !TextUtils.isEmpty(othersFilesBean.canonicalPath)
                && TextUtils.equals(this.canonicalPathLower,othersFilesBean.canonicalPathLower)
                && TextUtils.equals(this.canonicalPath,othersFilesBean.canonicalPath)
                && TextUtils.equals(fileName,othersFilesBean.fileName)
                && TextUtils.equals(fileExtension,othersFilesBean.fileExtension)
                && TextUtils.equals(fileType,othersFilesBean.fileType)
                && isCollection == othersFilesBean.isCollection
    }
}
