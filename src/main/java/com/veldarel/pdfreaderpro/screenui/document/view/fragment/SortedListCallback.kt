/*
 * Receives the list produced by rebuildList and applies it through applySortedList on the main
 * thread, launched in the fragment's lifecycleScope so nothing runs once that scope is cancelled.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SortedListCallback(
    private val adapter: KTLocalFileAdapter,
    private val file: File,
    private val fragment: KTLocalFileFragment,
) : (List<LocalFileBeanData>) -> Unit {
    override fun invoke(list: List<LocalFileBeanData>) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            applySortedList(adapter, list, fragment, file)
        }
    }
}
