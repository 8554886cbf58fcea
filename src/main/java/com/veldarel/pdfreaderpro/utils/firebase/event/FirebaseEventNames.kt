package com.veldarel.pdfreaderpro.utils.firebase.event

/** Event names the documents screens log (missing; written from their callers). */
object FirebaseEventNames {
    const val MERGE_PDF_UPGRADE = "merge_pdf_upgrade"
}
