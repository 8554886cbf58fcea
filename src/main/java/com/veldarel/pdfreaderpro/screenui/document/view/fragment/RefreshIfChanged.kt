/*
 * Saves a newly scanned file list only when the fragment's model reports it differs from the
 * current data, logging whether the refresh ran or was skipped.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun KTLocalFileFragment.refreshIfChanged(
    scope: CoroutineScope,
    list: List<LocalFileBeanData>,
) {
    // The scope is cancelled once the refresh is done, also on failure.
    try {
        val model = localFileModelOf()
        // An unchanged list skips saving, so repeated swipes with no file changes trigger no save.
        if (model.hasDataChanged(list)) {
            ScanDeviceFilesUtils.log("KTLocalFileFragment onSwipeRefresh enter ---> 数据源改变，执行刷新")
            saveDocumentsOf(list)
        } else {
            ScanDeviceFilesUtils.log("KTLocalFileFragment onSwipeRefresh enter ---> 数据源没有变化，掠过！")
        }
    } finally {
        scope.cancel()
    }
}
