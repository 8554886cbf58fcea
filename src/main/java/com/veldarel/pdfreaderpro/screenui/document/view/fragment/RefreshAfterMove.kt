package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Move the items off the main thread, then clear selections and refresh list state.
internal suspend fun CollectionFragment.refreshAfterMove(
    list: List<CollectionBean>,
    level: Int,
    parentName: String,
) {
    // Selections are cleared and the list refreshed only after every move finishes, back on the
    // caller's dispatcher.
    withContext(Dispatchers.Default) {
        moveCollectionBeans(list, level, parentName)
    }

    listAdapter.clearChecked()
    callOnRefreshList()
    callUpdateTitle(true)
}
