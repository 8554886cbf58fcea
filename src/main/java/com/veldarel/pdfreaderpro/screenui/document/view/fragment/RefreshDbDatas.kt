/*
 * Reloads files when the tab index matches the source kind, then saves the given documents.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun KTLocalFileFragment.refreshDbDatas(
    scope: CoroutineScope,
    index: Int,
    isMedia: Boolean,
    list: List<LocalFileBeanData>,
) {
    // The scope is cancelled once the refresh is done, also on failure.
    try {
        // Index 0 reloads only for non-media sources and index 1 only for media; any other index,
        // or index 1 with isMedia false, just saves.
        when (index) {
            0 -> if (!isMedia) reloadFiles(false)
            1 -> if (isMedia) reloadFiles(false)
        }
        saveDocumentsOf(list)
    } finally {
        scope.cancel()
    }
}
