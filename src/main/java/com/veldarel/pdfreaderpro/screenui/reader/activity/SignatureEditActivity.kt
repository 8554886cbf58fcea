package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.veldarel.pdfreaderpro.base.BaseActivity

/**
 * Signs a signature field: the signature written here is saved as an image and returned as
 * "saveSignPicturePath" (RESULT_OK); leaving without one returns RESULT_CANCELED.
 */
class SignatureEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignaturePad.attach(this, onCancel = { finish() }) { path ->
            setResult(Activity.RESULT_OK, Intent().putExtra("saveSignPicturePath", path))
            finish()
        }
    }

    companion object {
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SignatureEditActivity::class.java), requestCode)
        }
    }
}
