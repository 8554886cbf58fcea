package unnamed

import android.net.Uri
import com.bririzo.core.document.CPDFDocument
import java.io.File

/** The page of a PDF (by file, uri or open document) to render, at what size, with or without its annotations. */
data class PdfThumbnailParams(
    val file: File,
    val uri: Uri?,
    val document: CPDFDocument?,
    val width: Int,
    val height: Int,
    val pageIndex: Int,
    val isDrawAnnotation: Boolean
)
