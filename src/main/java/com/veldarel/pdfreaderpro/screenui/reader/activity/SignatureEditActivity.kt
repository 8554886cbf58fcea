/*
 * Lets the user sign a signature field on the shared pad and layout. Done returns the PNG path as
 * an activity result with RESULT_OK. Cancel and Back only finish, which leaves the activity's
 * default canceled result.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Signing a signature field: the user signs on a pad; Done returns the saved picture's path as
 * "saveSignPicturePath" to the reader, which draws it into the field.
 */
class SignatureEditActivity : AppCompatActivity() {

    private lateinit var pad: SignaturePadView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pad = SignaturePadView(this).apply { id = com.veldarel.pdfreaderpro.R.id.signature_pad }
        setContentView(signatureLayout(this, pad, ::onDone) { finish() })
    }

    private fun onDone() {
        // Done with no strokes returns here without setting a result or closing.
        val file = pad.save(this) ?: return
        setResult(Activity.RESULT_OK, Intent().putExtra("saveSignPicturePath", file.absolutePath))
        finish()
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            // The caller receives the path in onActivityResult under the same requestCode.
            activity.startActivityForResult(Intent(activity, SignatureEditActivity::class.java), requestCode)
        }
    }
}
