/*
 * Opens a folder by running loadFolderContents in a main-thread coroutine on the fragment's
 * lifecycleScope, so the work is cancelled with the fragment's lifecycle.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun openFolder(fragment: KTLocalFileFragment, file: File) {
    val adapter = fragment.docAdapter as KTLocalFileAdapter
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        loadFolderContents(fragment, file)
    }
}
