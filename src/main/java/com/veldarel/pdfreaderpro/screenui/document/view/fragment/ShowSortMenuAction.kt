/*
 * Zero-argument callback that forwards to the fragment's triggerShowSortMenu, used as a menu item
 * action.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

internal class ShowSortMenuAction(private val fragment: KTLocalFileFragment) : Function0<Unit> {


    override operator fun invoke() {
        fragment.triggerShowSortMenu()
        return
    }
}
