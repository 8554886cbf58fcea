/*
 * Receives a folder's entry list and passes it to AddFoldersAndRebuild on the main thread within
 * the fragment's lifecycle scope.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnTempListReady(private val fragment: KTLocalFileFragment, private val adapterParam: KTLocalFileAdapter, private val folderFile: File) : Function1<MutableList<Any>, Unit> {
    private val adapter = adapterParam

    override operator fun invoke(tempList: MutableList<Any>) {
        // Returns before the rebuild runs; the job is cancelled if the fragment's lifecycle is
        // destroyed first.
        fragment.lifecycleScope.launch(Dispatchers.Main) { AddFoldersAndRebuild(adapter, fragment, tempList, folderFile)() }
        return
    }
}
