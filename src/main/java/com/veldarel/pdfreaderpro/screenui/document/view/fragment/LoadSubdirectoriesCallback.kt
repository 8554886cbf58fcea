/*
 * Takes the list from getAllDataInFolder and runs loadSubdirectories on the main thread inside the
 * fragment's lifecycle scope.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LoadSubdirectoriesCallback(
    private val adapter: KTLocalFileAdapter,
    private val file: File,
    private val fragment: KTLocalFileFragment,
) : (List<Any>) -> Unit {
    override fun invoke(list: List<Any>) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The mutable copy lets folders be inserted at the front without changing the list
            // that was passed in.
            loadSubdirectories(adapter, list.toMutableList(), fragment, file)
        }
    }
}
