package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean

// Move each item to the new parent collection.
internal fun CollectionFragment.moveCollectionBeans(
    list: List<CollectionBean>,
    level: Int,
    newParentName: String,
) {
    // Items move one at a time in list order; an empty list does nothing.
    for (item in list) {
        callOnItemMove(item, level, newParentName)
    }
}
