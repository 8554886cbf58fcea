package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Delete all checked collections, then clear adapter selections and refresh the current list.
internal suspend fun CollectionFragment.deleteCheckedItems() {
    withContext(Dispatchers.Default) {
        listAdapter.checkedItems.forEach { item -> CollectionBean.deleteBean(item) }
    }
    // Cleared only after every delete finishes, because the loop above iterates checkedItems.
    listAdapter.clearChecked()
    callOnRefreshList()
    callUpdateTitle(true)
}
