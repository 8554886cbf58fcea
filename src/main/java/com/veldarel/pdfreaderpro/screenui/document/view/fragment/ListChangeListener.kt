/*
 * Called with the current file list, this posts the list on the event bus for the bottom menu bar
 * and has the activity rebuild its options menu.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import unnamed.EventBusHelper

class ListChangeListener(private val fragment: KTLocalFileFragment) : Function1<List<LocalFileBeanData>, Unit>{
    override fun invoke(it: List<LocalFileBeanData>) {
        // 底部是否展示相关的Menu。
        EventBusHelper.post("Whether the menu bar at the bottom of the document is displayed", it)
        // 设置MenuItem
        fragment.lifecycleActivity?.invalidateOptionsMenu()
    }
}
