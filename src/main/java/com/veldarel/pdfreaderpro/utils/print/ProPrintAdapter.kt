/*
 * Feeds the system print framework. onLayout reports the page count and stores the chosen
 * attributes, onWrite builds a PDF from bitmaps that IPrintCallback renders, and onFinish tells
 * the callback the job has ended. onWrite relies on the attributes from the latest onLayout, which
 * the framework calls first.
 */
package com.veldarel.pdfreaderpro.utils.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Prints a document page by page: each page is rendered by [callback] (at [scale], turned when the
 * paper is landscape), fitted onto the paper, and drawn in grey unless [isColor].
 */
class ProPrintAdapter(
    private val context: Context,
    private val jobName: String,
    private val pageCount: Int,
    private val scale: Float,
    private val isColor: Boolean,
    private val callback: IPrintCallback
) : PrintDocumentAdapter() {

    /**
     * renderPage receives the scale rounded to an Int and whether the paper is landscape; a null
     * bitmap leaves that page blank.
     */
    interface IPrintCallback {
        fun renderPage(pageNo: Int, scale: Int, isRotate: Boolean): Bitmap?
        fun onFinish()
    }

    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback, extras: Bundle?
    ) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        attributes = newAttributes
        val info = PrintDocumentInfo.Builder(jobName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(pageCount)
            .build()
        // The layout counts as changed only when the attributes differ from the previous ones,
        // which lets the framework skip a rewrite.
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        // If no layout has run yet, default attributes are used.
        val printAttributes = attributes ?: PrintAttributes.Builder().build()
        val document = PrintedPdfDocument(context, printAttributes)
        // Landscape paper gives true; a missing media size counts as portrait.
        val isRotate = printAttributes.mediaSize?.isPortrait == false
        // Zero saturation draws every colour as grey; this paint is used only when isColor is
        // false.
        val grey = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        try {
            for (pageNo in 0 until pageCount) {
                if (cancellationSignal?.isCanceled == true) {
                    callback.onWriteCancelled()
                    return
                }
                // Pages outside every requested range are skipped: for a request of 2..4, page 1
                // is not written and page 3 is.
                if (pages.none { pageNo in it.start..it.end } && pages.none { it == PageRange.ALL_PAGES }) continue
                val page = document.startPage(pageNo)
                // roundToInt rounds halves up, so a scale of 1.5 asks for 2 and 1.4 asks for 1.
                this.callback.renderPage(pageNo, scale.roundToInt(), isRotate)?.let { bitmap ->
                    val canvas = page.canvas
                    // The fit keeps the aspect ratio: a 1000x500 bitmap on a 612x792 canvas gives
                    // a fit of 0.612 and is drawn at 612x306, with left 0 and top 243.
                    val fit = min(canvas.width.toFloat() / bitmap.width, canvas.height.toFloat() / bitmap.height)
                    val w = (bitmap.width * fit).toInt()
                    val h = (bitmap.height * fit).toInt()
                    val left = (canvas.width - w) / 2
                    val top = (canvas.height - h) / 2
                    canvas.drawBitmap(bitmap, null, Rect(left, top, left + w, top + h), if (isColor) null else grey)
                }
                document.finishPage(page)
            }
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            // All pages are reported as written, whichever subset was requested.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            callback.onWriteFailed(e.message)
        } finally {
            // The document is closed on every path, including cancellation and failure.
            document.close()
        }
    }

    override fun onFinish() {
        super.onFinish()
        // Tells the caller that the print job is over, whatever its outcome.
        callback.onFinish()
    }
}
