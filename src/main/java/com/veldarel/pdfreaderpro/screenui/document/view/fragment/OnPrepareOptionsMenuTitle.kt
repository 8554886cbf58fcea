/*
 * Callable on a file list, this sets the toolbar title to the list's size using a string resource
 * formatted with Locale.US. Only a size above 1 picks the plural resource, so 0 or 1 use the
 * singular one. For example, 3 items select doc_taked_counts formatted with 3.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.appcompat.widget.Toolbar
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import java.util.Locale

internal class OnPrepareOptionsMenuTitle(private val toolbar: Toolbar) :
    (List<LocalFileBeanData>) -> Unit {
    override fun invoke(localFileBeanDataList: List<LocalFileBeanData>) {
        val format = toolbar.context.getString(
            if (localFileBeanDataList.size > 1) {
                R.string.doc_taked_counts
            } else
                R.string.doc_taked_count
        )
        toolbar.title = String.format(
            Locale.US,
            format,
            localFileBeanDataList.size
        )
    }
}
