/*
 * Passed as onPre to the password-removal save; it shows the activity's progress indicator with
 * the removing-password message, and PasswordEmptySaveResult stops it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.extension.showProgress

internal class PasswordEmptyProgressAction(
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        activity.showProgress(
            activity.getString(R.string.pdf_removing_password),
            false,
            false
        )
    }
}
