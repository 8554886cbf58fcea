/*
 * Renders one page of a PDF into a Bitmap for Glide, using the file source, page index, target
 * rectangle and render flag held by the SinglePageKey. loadData passes straight to loadPage, which
 * opens the document, sizes a pooled bitmap to the target width at the page's aspect ratio,
 * renders into it and reports through the Glide callback. A password-protected document yields the
 * lock placeholder instead of a failure. The document is opened and closed within each load, so no
 * document state outlives a call.
 */
package com.veldarel.pdfreaderpro.utils.glide.singlePage

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R

class GlidePDFSinglePageFetcher(private val glidePDFSinglePageUrl: SinglePageKey) : DataFetcher<Bitmap> {

    // 加密文档使用的锁图标占位图
    private val placeholder: Bitmap by lazy {
        (ContextCompat.getDrawable(glidePDFSinglePageUrl.context, R.drawable.ic_seekbar_progress_start) as BitmapDrawable).bitmap
    }

    /**
     * Any exception while opening or rendering goes to onLoadFailed, and the document is closed in
     * finally on every path.
     */
    private fun loadPage(callback: DataFetcher.DataCallback<in Bitmap>) {
        val uri = glidePDFSinglePageUrl.uri
        val path = glidePDFSinglePageUrl.filePath
        val targetRect = glidePDFSinglePageUrl.rect
        val context = glidePDFSinglePageUrl.context
        val pageIndex = glidePDFSinglePageUrl.pageIndex
        val allowRender = glidePDFSinglePageUrl.allowRender

        val doc = CPDFDocument(context)

        try {
            when (val error = doc.openWithoutPreload(glidePDFSinglePageUrl.openDescriptor(), null)) {
                CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess -> {
                    try {
                        val page = doc.pageAtIndex(pageIndex)

                        val pageSize = page.size
                        // For a 600 by 800 page and a 300-wide target, the ratio is about 1.33,
                        // giving a 300 by 400 bitmap and a render scale of 0.5.
                        val aspectRatio = pageSize.height() / pageSize.width()

                        // 按目标宽度等比计算高度
                        val width = targetRect.width()
                        val height = (targetRect.width() * aspectRatio).toInt()

                        // Taken from Glide's bitmap pool instead of being newly allocated, so
                        // bitmaps can be reused across loads.
                        val bitmap = Glide.get(context).bitmapPool[width, height, Bitmap.Config.ARGB_8888]
                        page.renderPage(
                            bitmap,
                            targetRect.width() / pageSize.width(),
                            width,
                            height,
                            0,
                            0,
                            width,
                            height,
                            Color.WHITE,
                            255,
                            0,
                            allowRender,
                            false
                        )
                        callback.onDataReady(bitmap)
                    } catch (e: Exception) {
                        callback.onLoadFailed(e)
                    }
                }
                // The placeholder is loaded lazily on the first locked document and then reused.
                CPDFDocument.PDFDocumentError.PDFDocumentErrorPassword -> {
                    // 加密文档返回占位图
                    callback.onDataReady(placeholder)
                }
                else -> {
                    callback.onLoadFailed(Exception("open file error"))
                }
            }
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        } finally {
            // runCatching stops a failing close from throwing after the result has already been
            // sent.
            runCatching { doc.close() }
        }
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        loadPage(callback)
    }

    /**
     * Nothing is held between calls, because loadPage closes the document itself.
     */
    override fun cleanup() {
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

}
