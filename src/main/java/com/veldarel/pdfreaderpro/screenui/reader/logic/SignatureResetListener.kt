/*
 * Clears a signature widget's form content, refreshes it and closes the helper's popup; the Int
 * argument is unused.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.form.CPDFSignatureWidget
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.proxy.form.CPDFSignatureWidgetImpl

class SignatureResetListener(
    private val imp: CPDFBaseAnnotImpl<*>?,
    private val helper: PdfReadersMenuHelper,
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        // imp must be null or a CPDFSignatureWidgetImpl, else the cast throws; null skips the
        // reset.
        val signatureWidgetImpl = imp as CPDFSignatureWidgetImpl?
        signatureWidgetImpl?.let {
            val signatureWidget = it.onGetAnnotation() as CPDFSignatureWidget
            signatureWidget.resetForm()
            it.refresh()
        }
        // Dismissed whether or not a widget was reset.
        PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
    }
}
