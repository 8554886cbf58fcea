/*
 * Returns the rename dialog's confirm action. It renames the stored record by level, parent and
 * old name, then updates the adapter item at index.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean

// Rename confirmation callback for a collection item.
internal fun CollectionFragment.renameBeanCallback(
    collectionBean: CollectionBean,
    index: Int,
): (String) -> Unit = { newName ->
    CollectionBean.rename(
        level = collectionBean.level,
        parentName = collectionBean.parentName,
        oldName = collectionBean.collectionName,
        newName = newName,
    )
    listAdapter.items.getOrNull(index)?.let { bean ->
        bean.collectionName = newName
        // An out-of-range index skips this local update, and the payload allows a partial rebind.
        listAdapter.notifyItemChanged(index, "Incremental refresh")
    }
}
