package com.veldarel.pdfreaderpro.screenui.document.view.fragment

// Enter the collection item at `position`, assign it as current collection, and refresh the list.
internal suspend fun CollectionFragment.openBeanAt(position: Int) {
    // An out-of-range position is ignored, leaving the current collection and crumbs unchanged.
    val item = listAdapter.items.getOrNull(position) ?: return
    assignCurrentCollection(item)
    callAddPathCrumb(2)
    callLoadCollections()
}
