package unnamed

import com.veldarel.pdfreaderpro.utils.coil.loadData.LoadType

/** What a PDF page thumbnail request hands to the image loader: where it is shown and which page. */
data class PdfThumbnailData(val type: LoadType, val params: PdfThumbnailParams)
