/*
 * Refills the given list in place with the current collection's direct children, sorted by the
 * fragment's sort type and direction, and returns that same list.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean

private fun CollectionFragment.buildContentList(
    contentList: MutableList<CollectionBean>
): MutableList<CollectionBean> {
    contentList.clear()
    contentList.addAll(
        CollectionBean
            .listSortedChildren(
                getCurrentCollection().level + 1,
                getCurrentCollection().collectionName,
                callGetSortType(),
                callGetSortAscending()
            )
    )
    return contentList
}
