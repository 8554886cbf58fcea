package com.veldarel.pdfreaderpro.utils

/** A typed page range moved between the 1-based and 0-based numbering (DocumentIntentUtils.offsetPageRange). */
fun adjustPageRange(pageRange: String, forward: Boolean): String = DocumentIntentUtils.offsetPageRange(pageRange, forward)
