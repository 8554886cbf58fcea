/*
 * Connects the reader's signature form fields to a separate signature editor. Focusing a valid,
 * unsigned field stores it and opens the editor, while a signed field gets the context menu
 * instead. A signature image path passed to setSignaturePath is then loaded and drawn into the
 * stored field's appearance.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.form.CPDFSignatureWidget
import com.bririzo.ui.proxy.form.CPDFSignatureWidgetImpl
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.SignatureEditActivity
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.SignPictureHandler as ActivityResultHandler
import java.io.File

class SignatureWidgetImpl : CPDFSignatureWidgetImpl(), ActivityResultHandler {

    /**
     * This is the last valid field that gained focus, and it stays set while the editor is open.
     * setSignaturePath writes to no other field.
     */
    private var signatureWidget: CPDFSignatureWidget? = null

    override fun setSignaturePath(activity: BaseActivity, signatureFilePath: String) {
        // Runs on the main thread in the activity's lifecycle scope. If signatureWidget is still
        // null, the bitmap is loaded but not applied, and refresh still runs.
        activity.lifecycleScope.async(Dispatchers.Main) {
            val bitmap = BitmapUtils.loadBitmapFromFile(activity, File(signatureFilePath))
            signatureWidget?.updateApWithBitmap(bitmap)
            refresh()
        }
    }

    override fun onSignatureWidgetFocused(field: CPDFSignatureWidget?) {
        super.onSignatureWidgetFocused(field)

        if (field == null || !field.isValid) {
            return
        }
        signatureWidget = field
        if (field.isSigned) {
            showContextMenu(readerView, pageView, area)
            return
        }

        // The elvis return covers only a null context; any non-null context must be a
        // PdfReadersActivity or the cast fails.
        val activity = (readerView.context as PdfReadersActivity?) ?: return
        activity.setActivityResultHandler(this)
        // 4097: request code for creating a signature
        SignatureEditActivity.startForResult(activity, 4097)

    }

}
