/*
 * Callback that runs the fragment's switchRefresh on the main thread in its lifecycle scope, so it
 * stops when that lifecycle ends.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SortRefreshAction(
    private val fragment: KTLocalFileFragment): () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.switchRefresh()
        }
    }
}
