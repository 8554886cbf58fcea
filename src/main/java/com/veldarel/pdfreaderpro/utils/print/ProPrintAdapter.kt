package com.veldarel.pdfreaderpro.utils.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream

/**
 * Hands the document's pages to the print framework: each page is rendered through [callback]
 * and drawn to fit the paper.
 */
class ProPrintAdapter(
    private val context: Context,
    private val name: String,
    private val pageCount: Int,
    private val scale: Float,
    private val callback: IPrintCallback
) : PrintDocumentAdapter() {

    interface IPrintCallback {
        fun renderPage(pageNo: Int, scale: Int, isRotate: Boolean): Bitmap?
        fun onFinish()
    }

    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        attributes = newAttributes
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(pageCount)
            .build()
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        val printAttributes = attributes ?: PrintAttributes.Builder().build()
        val pdf = PrintedPdfDocument(context, printAttributes)
        val landscape = printAttributes.mediaSize?.isPortrait == false
        try {
            for (pageNo in 0 until pageCount) {
                if (cancellationSignal?.isCanceled == true) {
                    callback.onWriteCancelled()
                    return
                }
                if (pages.none { pageNo in it.start..it.end } && pages.none { it == PageRange.ALL_PAGES }) continue
                val page = pdf.startPage(pageNo)
                this.callback.renderPage(pageNo, scale.toInt().coerceAtLeast(1), landscape)?.let { bitmap ->
                    val area = page.info.contentRect
                    val fit = minOf(area.width().toFloat() / bitmap.width, area.height().toFloat() / bitmap.height)
                    val w = (bitmap.width * fit).toInt()
                    val h = (bitmap.height * fit).toInt()
                    val left = area.left + (area.width() - w) / 2
                    val top = area.top + (area.height() - h) / 2
                    page.canvas.drawBitmap(bitmap, null, Rect(left, top, left + w, top + h), null)
                }
                pdf.finishPage(page)
            }
            FileOutputStream(destination.fileDescriptor).use { pdf.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            callback.onWriteFailed(e.message)
        } finally {
            pdf.close()
        }
    }

    override fun onFinish() {
        callback.onFinish()
    }
}
