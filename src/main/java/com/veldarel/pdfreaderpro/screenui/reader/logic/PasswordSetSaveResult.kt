/*
 * Handles the result of the password-setting save, following the same steps as
 * PasswordEmptySaveResult but with the set-password messages. It stops the progress indicator. On
 * SUCCESS it hands the new password to saveCallback and posts the password event. It then shows a
 * warning dialog with the chosen message and closes the presenter's document.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter.SaveResult
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDialogFragment
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import unnamed.EventBusHelper

internal class PasswordSetSaveResult(
    private val activity: FragmentActivity,
    private val saveCallback: ((String) -> Unit)?,
    private val password: String,
    private val presenter: PdfReaderToolsPresenter
) : (SaveResult) -> Unit {
    override fun invoke(it: SaveResult) {
        activity.stopProgress()
        val message = when (it) {
            SaveResult.SUCCESS -> {
                saveCallback?.invoke(password)
                EventBusHelper.post("set pdf password success", "")
                R.string.pdf_set_password_success
            }

            else -> {
                // Every result other than SUCCESS falls back to the failure message.
                R.string.pdf_set_password_fail
            }
        }
        WarnDialogFragment.Companion.newInstanceWithOk(
            presenter.getBaseActivity(), message, R.string.common_ok, false, null
        ).show(presenter.getBaseActivity().supportFragmentManager)
        presenter.getDocument()?.close()
    }
}
