/*
 * Asks the user for the text of a newly placed note annotation, then either fills that text in or
 * removes the annotation.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.ui.proxy.CPDFTextAnnotImpl
import com.bririzo.ui.proxy.attach.CPDFTextAnnotAttachHelper
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.NoteDialog
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
class PdfTextAnnotAttachHelper : CPDFTextAnnotAttachHelper() {

    /**
     * The dialog opens with no text and false as its third argument. Cancelling deletes the
     * just-added annotation from the page, while confirming stores the typed content. If no
     * BaseActivity is found from the reader view's context, no dialog appears and the annotation
     * stays without content. Errors while opening are only printed.
     */
    override fun onAddTextAnnot(textAnnotImpl: CPDFTextAnnotImpl?) {
        textAnnotImpl?.let {
            it.onGetAnnotation()?.let { annot ->
                try {
                    val mContext = readerView.context
                    IntentHelper.findBaseActivity(mContext)?.let {
                        NoteDialog.show((it as BaseActivity).supportFragmentManager, null, false) { isCancel, content ->
                            if (isCancel) {
                                pageView.deleteAnnotation(textAnnotImpl)
                            } else {
                                annot.setContent(content)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
