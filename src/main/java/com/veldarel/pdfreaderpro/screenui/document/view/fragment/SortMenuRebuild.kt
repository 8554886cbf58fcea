package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.utils.rebuildList

/** Rebuilds the displayed list with the fragment's current sort order and sort type. */
private suspend fun KTLocalFileFragment.rebuildSortedList() {
    // Re-sorts the items already in the adapter instead of reloading them; both callbacks receive
    // this fragment.
    rebuildList(
        currentList = getDocAdapter().getItems(),
        versa = KTLocalFileFragment.readSortReverse(this),
        type = KTLocalFileFragment.readSortType(this),
        callback = SortRebuildDone(this),
        itemCallback = SortRebuildItem(this)
    )
}
