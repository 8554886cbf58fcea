/*
 * Shows a password prompt for a protected PDF, opens the given document with the typed text and
 * reports the outcome through one Boolean callback. showDialog stores that callback before showing
 * the fragment. Confirm, the keyboard enter key, the close icon and cancelling all report through
 * it. A wrong password clears the field and makes titleText visible, and typing hides it again.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogEnterPasswordBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ThemeUtils

class PdfPasswordEnterDialog(
    private val document: CPDFDocument? = null,
    private val uri: Uri? = null,
    private val filePath: String? = null,
) : BaseDialogFragment<DialogEnterPasswordBinding>(DialogEnterPasswordBinding::inflate) {
    init {
        // Sets the frameless style in init because a DialogFragment style must be set before its
        // dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.AppDialog)
    }

    /**
     * Set only by showDialog; if the fragment is shown another way, results are dropped.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    private fun verifyPassword() {
        binding?.apply {
            val inputStr = passwordView.getPassword()
            // Open by file path when one is given, otherwise by uri
            val error = if (!TextUtils.isEmpty(filePath)) {
                document?.open(filePath, inputStr)
            } else {
                uri?.let { document?.open(it, inputStr) }
            }
            // A null document, or no filePath and no uri, leaves error null, which falls into the
            // else branch like a wrong password.
            when (error) {
                CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess -> {
                    passwordView.setFocus(false)
                    resultCallback?.invoke(true)
                    // dismissAllowingStateLoss avoids an exception when dismissing after the
                    // host's state is saved.
                    dismissAllowingStateLoss()
                }

                else -> {
                    passwordView.clearPassword()
                    passwordView.setFocus(true)
                    titleText.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onActivityCreatedHook() {
        binding?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                confirmButton.setSolidColor(ThemeUtils.getThemeColor(confirmButton.context))
                confirmButton.refresh()
                passwordView.passwordEnterCallback = {
                    titleText.visibility = View.INVISIBLE
                }
                passwordView.keyEnterCallback = {
                    verifyPassword()
                }
                context?.setViewsClickAlphaWithTrigger(
                    { v ->
                        when (v) {
                            closeIcon -> {
                                passwordView.setFocus(false)
                                resultCallback?.invoke(false)
                                dismissAllowingStateLoss()
                            }

                            confirmButton -> {
                                verifyPassword()
                            }
                        }
                    },
                    closeIcon, confirmButton,
                )
            }

        }
        super.onActivityCreatedHook()
    }

    fun showDialog(fm: FragmentManager, callback: ((Boolean) -> Unit)?) {
        this.resultCallback = callback
        showDialogFragment(fm, PdfPasswordEnterDialog::class.java.simpleName)
    }

    /**
     * Runs on back press or an outside touch; a plain dismiss, as used by the close icon, does not
     * call onCancel, so that path reports false itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resultCallback?.invoke(false)
    }

    /**
     * Focus is dropped while paused and requested again on resume.
     */
    override fun onPause() {
        super.onPause()
        binding?.passwordView?.setFocus(false)
    }

    override fun onResume() {
        super.onResume()
        binding?.passwordView?.setFocus(true)

    }
}
