/*
 * Reloads the path's file list: with the refresh indicator on, it reads database entries and the
 * saved sort settings, runs refreshLocalFileList, and routes its result through
 * AddPathListCallback.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.utils.refreshLocalFileList
import kotlin.jvm.internal.Ref

internal suspend fun loadPathEntries(
    fragment: KTLocalFileFragment,
    currentPath: Ref.ObjectRef<String>,
    showParentFile: String,
) {
    fragment.switchRefresh(true)
    // Failures are swallowed, so the indicator is still switched off below.
    kotlin.runCatching {
        val lists = DBUtils.instance.allDataInDB(false)
        val isRefresh = fragment.readSortReverse()
        val sortType = fragment.readSortType()
        val callback = AddPathListCallback(fragment, currentPath, showParentFile)
        refreshLocalFileList(
            lists,
            isRefresh,
            sortType
        ) { data -> callback(data) }
    }
    fragment.switchRefresh(false, 300)
}
