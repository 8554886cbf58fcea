/*
 * Zero-argument callback that, when invoked, starts a main-thread coroutine in the fragment's
 * lifecycle scope to load the given folder's entries through LoadFolderInDb.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FolderLoadAction(private val fragment: KTLocalFileFragment, private val path: String, private val folderFile: File) : Function0<Unit> {
    override operator fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) { LoadFolderInDb(fragment, path, folderFile)() }
        return
    }
}
