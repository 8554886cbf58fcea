/*
 * Result callback that posts the success or failure toast to the main thread through the
 * fragment's lifecycle scope, whatever thread reports it.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SortResultCallback(private val fragment: KTLocalFileFragment) : Function1<Boolean, Unit> {


    override operator fun invoke(success: Boolean) {
        fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.showResultToast(success) }
        return
    }
}
