/*
 * Turns the swipe spinner on. updateFileList turns it off.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

internal fun SDCardFileManagerActivity.showRefreshing() {
    binding.swipeRefresh.isRefreshing = true
}
