package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.view.adapter.CollectionListAdapter

// Clear selection state in the adapter.
internal fun CollectionFragment.clearCheckedCallback(adapter: CollectionListAdapter): () -> Unit = {
    adapter.clearChecked()
}
