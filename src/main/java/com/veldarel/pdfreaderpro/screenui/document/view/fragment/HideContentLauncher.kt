/*
 * Returns a callback that, on each call, launches setContentHiddenDelayed on the main dispatcher
 * in the fragment's lifecycle scope.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun KTLocalFileFragment.hideContentLauncher(): () -> Unit = {
    lifecycleScope.launch(Dispatchers.Main) {
        setContentHiddenDelayed()
    }
}
