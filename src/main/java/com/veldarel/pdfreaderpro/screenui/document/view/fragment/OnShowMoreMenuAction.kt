/*
 * A no-argument callback that opens the fragment's sort menu when invoked.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

internal class OnShowMoreMenuAction(private val fragment: KTLocalFileFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSortMenu()
    }
}
