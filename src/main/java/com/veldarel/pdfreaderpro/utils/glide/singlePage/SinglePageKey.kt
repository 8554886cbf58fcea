/*
 * Identifies one page of a PDF given by uri or file path as a Glide cache key, and opens that
 * source for reading. The key is built from the source id, page index and the rect's width and
 * height; context is carried only for opening a uri.
 */
package com.veldarel.pdfreaderpro.utils.glide.singlePage

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.Key
import java.io.File
import java.security.MessageDigest
import java.util.Arrays

/**
 * PDF缩略图的加载url
 * Glide有两种缓存机制：磁盘缓存和内存缓存。
 * 当图片正常加载之后，会保存到内存和磁盘。
 * Glide缓存key的生成逻辑都在EngineKeyFactory中。
 * 相同参数一致，则加载相同图片。
 * key 由文件地址 + 页码 + WxH 组成
 */
class SinglePageKey(
    val context: Context,
    // 页码
    val pageIndex: Int,
    // 缩略图的裁切尺寸
    val rect: Rect,
    val filePath: String?,
    val uri: Uri?,
    val allowRender: Boolean
) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getKeyBytes())
    }

    /**
     * allowRender is left out, so keys that differ only in allowRender are equal.
     */
    fun getKeyBytes(): ByteArray {
        // 文件地址 + 页码 + 尺寸
        val key = "${getSourceId()}_${pageIndex}_${rect.width()}_${rect.height()}"
        return key.toByteArray(charset = Key.CHARSET)
    }

    override fun equals(other: Any?): Boolean {
        return other is SinglePageKey && Arrays.equals(
            other.getKeyBytes(),
            getKeyBytes()
        )
    }

    override fun hashCode(): Int {
        return getKeyBytes().contentHashCode() * 31
    }

    override fun toString(): String {
        return "GlidePDFUrl{key:${getSourceId()},w:${rect.width()},h:${rect.height()}}"
    }

    /**
     * 获取文件地址加防止重复(指向同一文件)
     */
    private fun getSourceId(): String {

        // A uri takes priority; without one, an existing file's canonical path is used, and
        // otherwise all such keys share the same fixed name.
        uri?.toString()?.let {
            return it
        }
        var uriString = "GlidePDFUrl"

        filePath?.let { path ->
            File(path).run {
                if (exists()) {
                    uriString = canonicalPath ?: uriString
                }
            }
        }
        return uriString
    }

    /**
     * Returns a read-only descriptor that the caller must close, or null when there is no usable
     * source or opening throws.
     */
    fun openDescriptor(): ParcelFileDescriptor? {

        return try {

            // Only an empty path with no uri exits here; a null path with no uri falls through and
            // ends with null from the let below.
            if (filePath?.isEmpty() == true && uri == null) {
                return null
            }

            // When a uri is present it is used even if a file path is also set.
            uri?.let {
                return context.contentResolver.openFileDescriptor(
                    it,
                    "r"
                )
            }

            filePath?.let { path ->
                File(path).run {
                    // A missing file gives null here instead of an exception.
                    if (exists()) {
                        ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
                    } else {
                        null
                    }
                }
            }


        } catch (e: Exception) {
            return null
        }
    }

}
