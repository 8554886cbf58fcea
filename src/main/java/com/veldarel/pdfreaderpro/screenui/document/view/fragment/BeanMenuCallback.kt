/*
 * Builds the bottom-menu handler for one collection item and dispatches on the chosen operation. A
 * move opens the folder chooser, a rename opens a text-input dialog, and removal deletes the bean
 * and refreshes the list. Any other operation is ignored.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType

// Bottom menu callback for a single collection item.
internal fun CollectionFragment.beanMenuCallback(
    collectionBean: CollectionBean,
    index: Int,
): (FileOperateType) -> Unit = {
    when (it) {
        FileOperateType.MOVE -> {
            // The chooser gets a one-item list plus a single-item callback that moves only this
            // bean.
            CollectionChooseFolderDialog(
                mutableListOf(
                    collectionBean
                ), beanParentSelectedCallback(collectionBean)
            ).show(childFragmentManager)
        }

        FileOperateType.RENAME -> {
            // With no context, for example when the fragment is detached, no rename dialog is
            // shown.
            context?.let { context ->
                ReaderCommonDialog.factory.createWithEditText(
                    context = context,
                    fragmentManager = childFragmentManager,
                    tag = "Input",
                    titleResId = R.string.tip_text_operation,
                    messageResId = R.string.rename,
                    editText = collectionBean.collectionName,
                    filterNonEmpty = true,
                    warnText = null,
                    confirmAction = renameBeanCallback(collectionBean, index)
                )
            }
        }

        FileOperateType.NO_COLLECTION -> {
            // Deletion runs synchronously here, on whatever thread invoked the handler.
            CollectionBean.deleteBean(collectionBean)
            callOnRefreshList()
        }

        else -> {}
    }
}
