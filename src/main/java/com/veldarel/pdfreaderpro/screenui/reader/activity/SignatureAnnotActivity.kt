package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.os.Bundle
import com.veldarel.pdfreaderpro.base.BaseActivity
import unnamed.EventBusHelper

/**
 * Signature tool of the reader: the signature written here is saved as an image and handed to the
 * reader, which then places it like a stamp where the page is tapped. Leaving without one cancels
 * the tool.
 */
class SignatureAnnotActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignaturePad.attach(this, onCancel = { cancel() }) { path ->
            EventBusHelper.post("Signature annotation related attribute setting", path)
            finish()
        }
    }

    private fun cancel() {
        EventBusHelper.post("Document annotation cancel", true)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cancel()
    }
}
