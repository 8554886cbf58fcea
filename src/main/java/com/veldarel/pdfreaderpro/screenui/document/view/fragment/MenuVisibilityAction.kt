/*
 * Switches between browse mode and normal mode. While browsing, pull-to-refresh and the parent
 * pager's scrolling are off, the mode is posted for the bottom menu, and the options menu is
 * rebuilt.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import unnamed.EventBusHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class MenuVisibilityAction(private val fragment: KTLocalFileFragment,private val isBrowseFile:Boolean) {
    fun CoroutineScope.update(){
        try {
        fragment.binding?.apply {
        refreshLayout.isEnabled = !isBrowseFile
        }
        (fragment.parentFragment as ProDocumentFragment?)?.setPagerScrollable(!isBrowseFile)
        // 底部是否展示相关的Menu。
        EventBusHelper.post("Whether the menu bar at the bottom of the document is displayed", isBrowseFile)
        // 设置MenuItem
        fragment.lifecycleActivity?.invalidateOptionsMenu()
        } finally {
            cancel()
        }
    }
}
