/*
 * Holds analytics event names as compile-time constants: one for the merge tool's upgrade entry,
 * five for upgrade entries from numbered pages, and two for clicks on the pro upgrade screen.
 */
package com.veldarel.pdfreaderpro.utils.firebase.event

/** Event names the documents screens log (missing; written from their callers). */
object FirebaseEventNames {
    const val MERGE_PDF_UPGRADE = "merge_pdf_upgrade"
    const val UPGRADE_FROM_PAGE_6 = "upgrade_from_page_6"
    const val UPGRADE_FROM_PAGE_7 = "upgrade_from_page_7"
    const val UPGRADE_FROM_PAGE_8 = "upgrade_from_page_8"
    const val UPGRADE_FROM_PAGE_9 = "upgrade_from_page_9"
    const val UPGRADE_FROM_PAGE_10 = "upgrade_from_page_10"
    const val PRO_UPGRADE_BUY_CLICK = "pro_upgrade_buy_click"
    const val PRO_UPGRADE_COMPARE_CLICK = "pro_upgrade_compare_click"
}
