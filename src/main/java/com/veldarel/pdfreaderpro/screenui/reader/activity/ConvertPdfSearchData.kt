/*
 * Filters sourceAdapter's items by filename into adapter, running the match on Dispatchers.Default
 * and cancelling any earlier search job so only the latest one keeps running.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ConvertPdfActivity.searchData(searchKey: String?) {
    searchState.value = false
    // An older search is cancelled so it cannot overwrite newer results.
    getSearchJob()?.cancel()
    getBinding().searchView.setSearchButtonIcon(if (searchKey.isNullOrEmpty()) 0 else R.drawable.svg_search_2)
    if (searchKey.isNullOrEmpty()) {
        adapter.setList(arrayListOf())
        showEmptyLayoutTwo(true)
        return
    }

    showEmptyLayout(false)
    val job = lifecycleScope.launch {
        adapter.setSearchKey(searchKey)
        val list = withContext(Dispatchers.Default) {
            // Case-insensitive substring match, e.g. key "rep" matches "Report.pdf".
            sourceAdapter.list.asSequence()
                .filter { it.filename.contains(searchKey, ignoreCase = true) }.toList()
        }
        // Skip updating the list if this job was cancelled during filtering.
        if (!isActive) return@launch
        if (list.isEmpty()) showEmptyLayout(true) else adapter.setList(list)
    }
    setSearchJob(job)
}
