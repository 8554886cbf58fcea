/*
 * Applies a menu-bar visibility change: refreshLayout is disabled and the parent's banner hidden
 * while the bar shows, isShow is posted through EventBusHelper, the options menu is invalidated,
 * then the given scope is cancelled.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import unnamed.EventBusHelper

internal fun updateMenuBarVisibility(
    fragment: KTLocalFileFragment,
    isShow: Boolean,
    scope: CoroutineScope,
) {
    try {
        val binding = fragment.getBinding()
        binding?.refreshLayout?.isEnabled = !isShow
        // A parent of another type throws here; the finally block still cancels the scope.
        val parent = fragment.parentFragment as ProDocumentFragment?
        parent?.setBannerVisible(!isShow)
        EventBusHelper.post("Whether the menu bar at the bottom of the document is displayed", isShow)
        fragment.activity?.invalidateOptionsMenu()
    } finally {
        // The scope only serves this single update.
        scope.cancel()
    }
}
