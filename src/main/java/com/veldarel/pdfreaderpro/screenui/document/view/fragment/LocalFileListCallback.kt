/*
 * Applies each loaded file list with applyLocalFileList inside a main-dispatcher coroutine in the
 * fragment's lifecycle scope, so adapter and visibility changes run on the UI thread.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class LocalFileListCallback(
    private val fragment: KTLocalFileFragment,
) : Function1<MutableList<LocalFileBeanData?>, Unit> {
    override fun invoke(it: MutableList<LocalFileBeanData?>) {
        fragment.lifecycleScope.async(Dispatchers.Main) {
            applyLocalFileList(fragment, it)
        }
    }
}
