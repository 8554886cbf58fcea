/*
 * On any menu selection, resets the signature form field behind the widget implementation and then
 * closes the popup.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.form.KMPDFSignatureWidget
import com.briribex.kmpdfreader.proxy.a

internal class SignatureMenuCallback(
    private val imp: a<*>?,
    private val helper: PdfAnnotMenuHelper
) : Function1<Int, Unit> {

    /**
     * imp must be null or a SignatureWidgetImpl, and its f() result must be a
     * KMPDFSignatureWidget; otherwise the casts throw ClassCastException.
     */
    override fun invoke(position: Int) {
        (imp as SignatureWidgetImpl?)?.let {
            (it.f() as KMPDFSignatureWidget).resetForm()
            it.P()
        }
        // The popup is dismissed even when imp is null and nothing was reset.
        helper.popupWindow?.dismiss()
    }
}
