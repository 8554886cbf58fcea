/*
 * Passed as onPre to the password-setting save; it shows the activity's progress indicator with
 * the save message, and PasswordSetSaveResult stops it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.extension.showProgress

internal class PasswordSetProgressAction(
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        activity.showProgress(
            activity.getString(R.string.bs_dialog_save_progress_message),
            false,
            false
        )
    }
}
