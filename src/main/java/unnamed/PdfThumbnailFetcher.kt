/*
 * Renders one page for Coil. It uses the document in the params when one is given; otherwise it
 * opens one from the uri, else from the file path. It closes only a document it opened itself,
 * even when opening or drawing throws.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options
import com.bririzo.core.document.CPDFDocument

/**
 * Draws the page a [PdfThumbnailData] names (of its open document, else of the file or content uri
 * opened for it) at the asked width, white behind, for CoilLoadUtil's thumbnail requests.
 */
class PdfThumbnailFetcher(private val data: PdfThumbnailData, private val options: Options) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val params = data.params
        val document = params.document ?: CPDFDocument(options.context)
        try {
            if (params.document == null) {
                val error = if (params.uri != null) document.open(params.uri) else document.open(params.file.path)
                // A failed open throws IllegalStateException, naming the file and the engine's
                // error.
                check(error == CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess) { "cannot open ${params.file}: $error" }
            }
            val size = document.getPageSize(params.pageIndex)
            val width = params.width
            // Height follows the page's proportions: width 300 on a 612 x 792 page gives 388. The
            // minimum of 1 keeps createBitmap from failing on very wide pages.
            val height = (width * size.height() / size.width()).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            document.renderPageAtIndex(bitmap, params.pageIndex, width, height, 0, 0, width, height,
                Color.WHITE, 255, 0, params.isDrawAnnotation, false)
            // The result is marked as not sampled and as coming from disk.
            return DrawableResult(BitmapDrawable(options.context.resources, bitmap), false, DataSource.DISK)
        } finally {
            if (params.document == null) document.close()
        }
    }

    class Factory : Fetcher.Factory<PdfThumbnailData> {
        override fun create(data: PdfThumbnailData, options: Options, imageLoader: ImageLoader): Fetcher =
            PdfThumbnailFetcher(data, options)
    }
}
