/*
 * Acts on the password entered in SetPdfPasswordDialog. An empty entry starts a save that removes
 * the password. Any other entry is first set as the user password and then saved. Each save pairs
 * a progress action with a result handler, which reports through a warning dialog and closes the
 * presenter's document.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.text.TextUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.SetPdfPasswordDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDialogFragment

internal class PasswordDialogCallback(
    private val dialog: SetPdfPasswordDialog,
    private val presenter: PdfReaderToolsPresenter,
    private val saveCallback: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(password: String) {
        // Stops here if the dialog is detached, because the progress and result handlers need its
        // activity.
        val activity = dialog.activity ?: return
        if (TextUtils.isEmpty(password)) {
            // An empty password removes the existing one
            presenter.savePresenter.save(
                setPassword = true,
                removePassword = true,
                onPre = PasswordEmptyProgressAction(activity),
                onPost = PasswordEmptySaveResult(activity, saveCallback, password, presenter)
            )
        } else {
            val set = presenter.getDocument()?.setUserPassword(password)
            // A null result (no document) is handled like false: a warning dialog appears and the
            // document is closed without saving.
            if (set == true) {
                presenter.savePresenter.save(
                    setPassword = true,
                    onPre = PasswordSetProgressAction(activity),
                    onPost = PasswordSetSaveResult(activity, saveCallback, password, presenter)
                )
            } else {
                WarnDialogFragment.Companion.newInstanceWithOk(
                    presenter.getBaseActivity(),
                    R.string.pdf_set_password_fail,
                    R.string.common_ok,
                    false,
                    null
                ).show(presenter.getBaseActivity().supportFragmentManager)
                presenter.getDocument()?.close()
            }
        }
    }
}
