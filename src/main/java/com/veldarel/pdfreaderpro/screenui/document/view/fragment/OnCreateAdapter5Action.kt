/*
 * Wraps a selected file as a no-argument callback that, when invoked, passes the fragment and the
 * file to handleSelectedFile.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

internal class OnCreateAdapter5Action(
    private val fragment: KTLocalFileFragment,
    private val file: File,
) : () -> Unit {
    override fun invoke() {
        val scope: LifecycleCoroutineScope = fragment.lifecycleScope
        // The coroutine runs on the main thread in the fragment's lifecycleScope, so it is
        // cancelled once the fragment's lifecycle is destroyed.
        scope.launch (Dispatchers.Main) {
            handleSelectedFile(fragment, file)
        }
    }
}
