/*
 * Takes a sorted list and, on the main thread, gives a copy to the fragment's adapter, redraws it,
 * hides the content when the list is empty, then calls switchRefresh(false, 300).
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SortResultHandler(
    private val fragment: KTLocalFileFragment
) : (MutableList<LocalFileBeanData>) -> Unit {
    override fun invoke(tempList: MutableList<LocalFileBeanData>) {
        fragment.lifecycleScope.launch (Dispatchers.Main) {
            // toList gives the adapter its own copy, so later changes to tempList do not alter its
            // items.
            fragment.docAdapter.setItems(tempList.toList())
            fragment.docAdapter.notifyDataSetChanged()

            fragment.setContentHidden(tempList.toList().isEmpty())
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.switchRefresh(false, 300)
            }
        }
    }
}
