/*
 * Calls switchRefresh, then refreshes the adapter; handleMessageEvent runs this on the main
 * dispatcher.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

internal fun KTLocalFileFragment.refreshAfterMessage() {
    switchRefresh(false, 300L)
    docAdapter.refresh()
}
