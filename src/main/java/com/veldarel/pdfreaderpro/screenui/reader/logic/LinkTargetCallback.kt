/*
 * Turns a link-target choice into the link annotation's action. Email and website strings both
 * become a URI action, a page number becomes a go-to action, and cancel leaves the annotation
 * unchanged.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFLinkAnnotation
import com.bririzo.core.document.CPDFDestination
import com.bririzo.core.document.action.CPDFGoToAction
import com.bririzo.core.document.action.CPDFUriAction
import unnamed.LinkTargetListener

class LinkTargetCallback internal constructor(
    private val annotation: CPDFLinkAnnotation,
    private val helper: PdfReadersMenuHelper,
) : LinkTargetListener {
    override fun onCancel() {
    }

    override fun createEmailLink(email: String?) {
        val uriAction = CPDFUriAction()
        uriAction.setUri(email)
        annotation.linkAction = uriAction
    }

    override fun createPageLink(page: Int) {
        // Without a document no action is set.
        val pdfDocument = PdfReadersMenuHelper.readerViewOf(helper)?.getPDFDocument()
        if (pdfDocument != null) {
            val goToAction = CPDFGoToAction()
            // The page number is one-based, so page 3 targets index 2. The destination's y is that
            // page's height, or 0 if the size is null, at zoom 1.
            val destination = CPDFDestination(page - 1, 0f, pdfDocument.pageAtIndex(page - 1).size?.height() ?: 0f, 1f)
            goToAction.setDestination(pdfDocument, destination)
            annotation.linkAction = goToAction
        }
    }

    override fun createWebsiteLink(website: String?) {
        val uriAction = CPDFUriAction()
        uriAction.setUri(website)
        annotation.linkAction = uriAction
    }

}
