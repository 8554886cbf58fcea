/*
 * Identifies a rendered PDF page for Glide's memory and disk caches and carries the render
 * settings that PdfPageFetcher reads. Identity is built only from the document's source id, the
 * rect's width and height and the page index. Keys that differ only in rotation, annotations,
 * forms or errorFlag are therefore equal and share cached bitmaps.
 */
package com.veldarel.pdfreaderpro.utils.glide.pdfpage

import android.graphics.Rect
import com.bumptech.glide.load.Key
import com.bririzo.core.document.CPDFDocument
import java.io.File
import java.security.MessageDigest
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

/**
 * PDF缩略图的加载url
 * Glide有两种缓存机制：磁盘缓存和内存缓存。
 * 当图片正常加载之后，会保存到内存和磁盘。
 * Glide缓存key的生成逻辑都在EngineKeyFactory中。
 * 相同参数一致，则加载相同图片。
 * key 由文件地址 + WxH + pageIndex 组成
 */
class PdfPageKey(
    // 页码
    val pageIndex: Int = 0,
    // 缩略图的裁切尺寸
    val rect: Rect = Rect(0, 0, 100, 130),
    // 文档
    val document: CPDFDocument? = null,

    // 是否在页面中绘制注释
    val drawAnnotations: Boolean = false,
    // 是否在页面中绘制表单
    val drawForms: Boolean = false,

    // 文件错误标记
    val errorFlag: AtomicBoolean = AtomicBoolean(false),

    // 顺时针旋转的度数
    val rotation: Int = -1,
    // 质量，使用默认值即可
    val quality: Int = 0,
    val dpi: Int = 0,
    // 标志，使用默认值即可
    val flags: Int = rect.width(),
    // 填充,使用默认值即可
    val padding: Int = rect.height()

) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(keyBytes)
    }

    /**
     * Rebuilt on every access, including a file-existence check in getSourceId; equals, hashCode
     * and the disk key all go through it, so they stay consistent.
     */
    val keyBytes: ByteArray
        get() {
            // 文件地址 + 尺寸 + 页码
            val key = "${getSourceId()}_${rect.width()}_${rect.height()}_${pageIndex}}"
            return key.toByteArray(charset = Key.CHARSET)
        }

    override fun equals(other: Any?): Boolean {
        return other is PdfPageKey && Arrays.equals(
            other.keyBytes,
            keyBytes
        )
    }

    override fun hashCode(): Int {
        return keyBytes.contentHashCode() * 31
    }

    override fun toString(): String {
        return "GlidePDFUrl{key:${getSourceId()},w:${rect.width()},h:${rect.height()}}"
    }

    /**
     * 获取文件地址加防止重复(指向同一文件)
     */
    private fun getSourceId(): String {
        // A document uri wins; otherwise the canonical path of an existing file is used, so two
        // paths to the same file match, and with neither, every key falls back to the same fixed
        // name.
        val uriString: String = document?.uri?.toString() ?: run {

            var simpleName = "GlidePDFUrl"

            document?.absolutePath?.let { path ->
                File(path).run {
                    if (exists()) {
                        simpleName = canonicalPath ?: simpleName
                    }
                }
            }
            simpleName
        }


        return uriString
    }
}
