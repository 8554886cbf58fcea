/*
 * Returns a callback that titles the toolbar with the list's size, formatted in the US locale;
 * only sizes above 1 use string_items, so a size of 0 uses string_item.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.appcompat.widget.Toolbar
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import java.util.Locale

private fun Toolbar.toolbarTitleUpdater(): (List<LocalFileBeanData>) -> Unit = {
    this.title=String.format(
        Locale.US, context
            .getString(if (it.size > 1) R.string.string_items else R.string.string_item), it.size
    )
}
