/*
 * Shows the no-in-app text on the disabled upgrade button, posting the change on the main
 * dispatcher so it can be called from other threads.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowErrorMessage1(private val activity: UpgradeDifferentActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.setDisabledButtonText(R.string.no_in_app)
        }
    }
}
