/*
 * Returns the callback the folder chooser calls with the chosen level and parent name, launched in
 * the fragment's lifecycleScope on the main dispatcher.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Called when a folder is selected for a single-item move.
internal fun CollectionFragment.beanParentSelectedCallback(
    collectionBean: CollectionBean,
): (Int, String) -> Unit = { level, parentName ->
    lifecycleScope.launch(Dispatchers.Main) {
        // moveBeanAndRefresh is not suspending, so both the move and the refresh run on the main
        // thread.
        moveBeanAndRefresh(collectionBean, level, parentName)
    }
}
