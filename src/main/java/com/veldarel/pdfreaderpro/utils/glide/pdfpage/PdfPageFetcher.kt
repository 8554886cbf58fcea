/*
 * Renders one PDF page into a bitmap for Glide from a PdfPageKey. The width comes from the key's
 * rect and the height from the page's aspect ratio, so the rect's height does not affect drawing.
 * The bitmap is taken from Glide's pool when the document has a context. The page is drawn under
 * the shared CPDFPage lock, and the bitmap or any failure goes to Glide's callback.
 */
package com.veldarel.pdfreaderpro.utils.glide.pdfpage

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bririzo.core.page.CPDFPage

class PdfPageFetcher(private val model: PdfPageKey) : DataFetcher<Bitmap> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            val dstRect = model.rect
            val pageIndex = model.pageIndex
            val drawAnnotations = model.drawAnnotations
            val rotation = model.rotation
            val document = model.document
            val drawForms = model.drawForms
            val quality = model.quality
            val dpi = model.dpi
            val flags = model.flags
            val padding = model.padding
            if (document == null) {
                callback.onLoadFailed(Exception("document is null."))
                return
            }

            var page = document.pageAtIndex(pageIndex) ?: run {
                callback.onLoadFailed(Exception("page is null."))
                return
            }
            val pageSize = page.size

            val targetWidth = dstRect.width()
            // Height keeps the page's aspect ratio: a 600 by 800 page with a rect 100 wide gives
            // 800 * 100 / 600 = 133 pixels.
            val targetHeight = (pageSize.height() * dstRect.width() / pageSize.width()).toInt()

            val context = document.getContext()
            val bitmap: Bitmap? = if (context == null) {
                Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_4444)
            } else {
                // 从 Glide 的 BitmapPool 中取位图
                Glide.get(context)
                    .bitmapPool
                    .get(targetWidth, targetHeight, Bitmap.Config.ARGB_4444)
            }

            val srcLeft = 0
            val srcTop = 0
            val srcRight = targetWidth
            val srcBottom = targetHeight
            val alpha = 255
            val annotationType = 0

            // 缩放参数
            val scale: Float = targetWidth / pageSize.width()
            //文件渲染需要加锁
            synchronized(CPDFPage.lockObj) {

                // The error flag is read inside the lock so it is checked right before rendering;
                // returning here also releases the lock.
                if (model.errorFlag.get()) {
                    callback.onLoadFailed(Exception("bitmap is error"))
                    return
                }
                page.renderPage(
                    bitmap,
                    scale,
                    targetWidth,
                    targetHeight,
                    srcLeft,
                    srcTop,
                    srcRight,
                    srcBottom,
                    rotation,
                    alpha,
                    annotationType,
                    drawAnnotations,
                    drawForms
                )
            }

            // Glide is only handed a live bitmap; a null or recycled one counts as a failure.
            if (bitmap != null && !bitmap.isRecycled) {
                callback.onDataReady(bitmap)
            } else {
                callback.onLoadFailed(Exception("bitmap is error"))
            }

        } catch (e: Exception) {
            // Any exception from page lookup, bitmap allocation or rendering ends the load through
            // the failure callback.
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {}

    /**
     * Cancel does nothing, so a render that is already running finishes even if Glide no longer
     * needs it.
     */
    override fun cancel() {}

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
