/*
 * Opens an existing note annotation for editing when it is touched, so the user can change its
 * text or delete it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFTextAnnotation
import com.bririzo.ui.proxy.CPDFTextAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.NoteDialog
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
class PdfTextAnnotImpl : CPDFTextAnnotImpl() {

    /**
     * Unlike the add path, the dialog is prefilled with the annotation's current content and gets
     * true as its third argument. Cancelling deletes this annotation object from the page view. A
     * null annotation, or a context with no BaseActivity, does nothing, and no exception is caught
     * here.
     */
    override fun onTouchTextAnnot(annot: CPDFTextAnnotation?) {
        annot?.let { annotation ->
            val pageView = pageView as CPDFPageView
            val mContext = readerView.context
            IntentHelper.findBaseActivity(mContext)?.let {
                NoteDialog.show((it as BaseActivity).supportFragmentManager, annotation.content, true) { isCancel, content ->
                    if (isCancel) {
                        pageView.deleteAnnotation(this)
                    } else {
                        annotation.setContent(content)
                    }
                }
            }
        }
    }
}
