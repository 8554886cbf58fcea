/*
 * Returns a callback that takes a freshly loaded list and, on the main dispatcher, fills the
 * adapter, passes folderFile to addPathWithDefaults, toggles the content view and scrolls to the
 * displayed file.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun KTLocalFileFragment.refreshedListHandler(
    docAdapter: KTLocalFileAdapter,
    folderFile: File
): (List<LocalFileBeanData>) -> Unit = {
    lifecycleScope.launch(Dispatchers.Main) {
        docAdapter.setItems(it.toMutableList())
        addPathWithDefaults(folderFile)
        setContentHidden(docAdapter.items.size == 0)
        if (docAdapter.items.size != 0) {
            // this@refreshedListHandler selects the fragment's own docAdapter, not the docAdapter
            // parameter.
            this@refreshedListHandler.docAdapter.notifyDataSetChanged()
        }
        triggerScrollToDisplayFile()
    }
}
