/*
 * Reloads stored files from DBUtils while the refresh spinner shows, then passes them to
 * rebuildList sorted by date, with ConvertPdfListLoadedCallback receiving the result for this
 * activity and binding.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.rebuildList

private fun SwipeRefreshLayout.stopRefreshing() {
    isRefreshing = false
}

internal suspend fun ConvertPdfActivity.loadDataRefresh(
    binding: ActivityPdfConvertBinding,
    onComplete: (() -> Unit)? = null,
) {
    binding.refreshLayout.isRefreshing = true

    val list = DBUtils.instance.getAllDataInDB()
    // Failures while rebuilding the list are ignored; refreshing still stops below.
    runCatching {
        list.rebuildList(
            false,
            LocalFileBeanData.SORT_TYPE_DATE,
            onResult = ConvertPdfListLoadedCallback(this, binding)
        )
    }

    // The spinner is cleared 2000 ms later whether or not rebuildList succeeded; onComplete below
    // runs at once, not after this delay.
    binding.refreshLayout.postDelayed({ binding.refreshLayout.stopRefreshing() }, 2000)
    onComplete?.invoke()
}
