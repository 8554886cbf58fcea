/*
 * Supplies the folder-chooser callback for a batch move of checked items, launched in the
 * fragment's lifecycleScope on Main.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Dialog callback used when moving checked items.
internal fun CollectionFragment.childrenSelectedCallback(
    list: List<CollectionBean>,
): (Int, String) -> Unit = { level, parent ->
    lifecycleScope.launch(Dispatchers.Main) {
        // refreshAfterMove runs the moves on Dispatchers.Default, then clears checks and refreshes
        // back on Main.
        refreshAfterMove(list, level, parent)
    }
}
