package unnamed

import com.bririzo.core.document.CPDFDocument

/** A document picked for merging: its place in the merge order, its path and the opened document. */
data class MergeSelection(var order: Int, val path: String?, val document: CPDFDocument)
