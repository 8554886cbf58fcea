package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean

// Move one collection bean and refresh the list.
internal fun CollectionFragment.moveBeanAndRefresh(
    collectionBean: CollectionBean,
    level: Int,
    parentName: String,
) {
    callOnItemMove(collectionBean, level, parentName)
    // The refresh runs after the move, so the list reflects the new parent.
    callOnRefreshList()
}
