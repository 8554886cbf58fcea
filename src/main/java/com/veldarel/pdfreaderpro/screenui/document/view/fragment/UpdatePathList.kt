/*
 * Applies a loaded list to the path view: a non-empty list shows the content and updates the
 * adapter, then the current path is mapped onto the storage root and added to the path bar in a
 * separately launched coroutine; an empty list only hides the content.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.syncCheckedState
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal fun updatePathList(
    fragment: KTLocalFileFragment,
    it: MutableList<LocalFileBeanData?>,
    currentPath: Ref.ObjectRef<String>,
    showParentFile: String?,
) {
    if (it.isNotEmpty()) {
        fragment.setContentHidden(false)
        val adapter = fragment.docAdapter as KTLocalFileAdapter
        // Null entries are dropped; items are replaced only when syncCheckedState returns true.
        if (adapter.items.filterIsInstance<LocalFileBeanData>().syncCheckedState(it.filterNotNull())) {
            adapter.updateItems(it.filterNotNull())
        }
        val parentFile = File(
            currentPath.element.replace(
                "PDF Reader Pro",
                StoragePaths().getRootPath(),
                true
            )
        )
        fragment.lifecycleScope.async(Dispatchers.Main) {
            addCanonicalPath(fragment, parentFile, showParentFile)
        }
        // parentFile already holds the mapped path, so clearing here does not affect the queued
        // addCanonicalPath.
        currentPath.element = ""
        fragment.refreshPathColors()
    } else {
        fragment.setContentHidden(true)
    }
}
