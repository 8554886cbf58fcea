/*
 * Handles a password submitted from the set-password dialog by either clearing or setting the
 * document's user password and then saving with encryption. Both save paths stop the progress
 * indicator and pass success to the optional callback and an event bus post. They then show a
 * one-button dialog with the outcome and close the document. The callback receives an empty string
 * when the password was cleared and the new password otherwise. If setting the user password
 * fails, no save runs, and only the failure dialog appears before the document closes.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.text.TextUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.SetPdfPasswordDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDailogFragment
import unnamed.EventBusHelper
import com.veldarel.pdfreaderpro.utils.extension.showActivityProgressText
import com.veldarel.pdfreaderpro.utils.extension.stopProgress

internal class PasswordDialogSubmit(
    private val dialog: SetPdfPasswordDialog,
    private val presenter: PdfReaderToolsPresenter,
    private val saveCallback: ((String) -> Unit)?
) : (String) -> Unit {

    override fun invoke(password: String) {
        // If the dialog yields no activity, the submit is dropped and the document stays open.
        val activity = dialog.lifecycleActivity ?: return

        // An empty password clears the document's password
        if (TextUtils.isEmpty(password)) {
            // isPrint is passed only on this clearing path; the setting path leaves it at its
            // default.
            presenter.savePresenter.saveAnnotations(
                isEncrypt = true,
                isPrint = true,
                showSaveProgress = {
                    activity.showActivityProgressText(activity.getString(R.string.saving_annotation), false, false)
                },
                callback = { result ->
                    activity.stopProgress()
                    val contentResId = when (result) {
                        PdfReaderSavePresenter.SaveResult.SUCCESS -> {
                            // The callback gets an empty string here, matching the cleared
                            // password.
                            saveCallback?.invoke("")
                            EventBusHelper.post("set pdf password success", "")
                            R.string.pdf_clear_password_success_tip
                        }
                        else -> {
                            R.string.pdf_clear_password_failed_tip
                        }
                    }

                    WarnDailogFragment.newWithOkOption(
                        presenter.baseActivity,
                        contentResId,
                        R.string.dialog_btn_ok,
                        false,
                        null
                    ).showIn(presenter.baseActivity.supportFragmentManager)

                    presenter.document?.close()
                }
            )

        } else {
            // The result must be exactly true; false or a null document both fall to the failure
            // branch.
            val result = presenter.document?.setUserPassword(password)
            if (result == true) {
                presenter.savePresenter.saveAnnotations(
                    isEncrypt = true,
                    showSaveProgress = {
                        activity.showActivityProgressText(activity.getString(R.string.close_file_loading), false, false)
                    },
                    callback = { result ->
                        activity.stopProgress()
                        val contentResId = when (result) {
                            // Any result other than SUCCESS selects the failure tip, yet the
                            // document is closed either way.
                            PdfReaderSavePresenter.SaveResult.SUCCESS -> {
                                saveCallback?.invoke(password)
                                EventBusHelper.post("set pdf password success", "")
                                R.string.set_pdf_password_success_tip
                            }
                            else -> {
                                R.string.set_pdf_password_failed_tip
                            }
                        }

                        WarnDailogFragment.newWithOkOption(
                            presenter.baseActivity,
                            contentResId,
                            R.string.dialog_btn_ok,
                            false,
                            null
                        ).showIn(presenter.baseActivity.supportFragmentManager)

                        presenter.document?.close()
                    })

            } else {
                // No save happens here, so the failure tip is shown directly and the document is
                // still closed.
                WarnDailogFragment.newWithOkOption(
                    presenter.baseActivity,
                    R.string.set_pdf_password_failed_tip,
                    R.string.dialog_btn_ok,
                    false,
                    null
                ).showIn(presenter.baseActivity.supportFragmentManager)

                presenter.document?.close()
            }
        }
    }
}
