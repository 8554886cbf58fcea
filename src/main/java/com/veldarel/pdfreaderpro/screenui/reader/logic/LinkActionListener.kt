/*
 * Receives reader editing callbacks and rewrites a link annotation's action from them. Text
 * callbacks replace the action with a URI action that holds the received string, and a size change
 * becomes a go-to action on a page. Each change is passed to the page view through n with false,
 * and onReset does nothing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFLinkAnnotation
import com.briribex.kmpdfkit.document.KMPDFDestination
import com.briribex.kmpdfkit.document.action.KMPDFGoToAction
import com.briribex.kmpdfkit.document.action.KMPDFUriAction
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.listener.ReaderActionListener

class LinkActionListener(
    private val annotation: KMPDFLinkAnnotation,
    private val pageView: KMPDFPageView?,
    private val helper: PdfAnnotMenuHelper,
) : ReaderActionListener {

    override fun onTextChanged(text: String) {
        val linkAction = KMPDFUriAction()
        linkAction.setUri(text)
        annotation.linkAction = linkAction
        pageView?.n(annotation, false)
    }

    override fun onReset() {}

    override fun onFontSelected(fontName: String) {
        val linkAction = KMPDFUriAction()
        linkAction.setUri(fontName)
        annotation.linkAction = linkAction
        pageView?.n(annotation, false)
    }

    /**
     * The value is read as a 1-based page number: 3 targets page index 2, using that page's
     * height, or 0 when its size is null, and a zoom of 1. The method returns early with no change
     * when the reader or its document is null.
     */
    override fun onSizeChanged(value: Int) {
        val kmpdfDocument = helper.readerView?.getKmpdfDocument() ?: return
        val linkAction = KMPDFGoToAction()
        val destination = KMPDFDestination(
            value - 1,
            0f,
            kmpdfDocument.pageAtIndex(value - 1).size?.height() ?: 0f,
            1f,
        )
        linkAction.setDestination(kmpdfDocument, destination)
        annotation.linkAction = linkAction
        pageView?.n(annotation, false)
    }
}
