/*
 * Posts each received list through EventBusHelper under a fixed text key, then, only while the
 * fragment is attached to an activity, invalidates its options menu so it is rebuilt.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import unnamed.EventBusHelper

internal class OnCreateAdapterCallback(
    private val fragment: KTLocalFileFragment,
) : Function1<MutableList<LocalFileBeanData>, Unit> {
    override fun invoke(it: MutableList<LocalFileBeanData>) {
        EventBusHelper.post("Whether the menu bar at the bottom of the document is displayed", it)
        fragment.let {
            if (it.activity != null) {
                it.activity?.invalidateOptionsMenu()
            }
        }
    }
}
