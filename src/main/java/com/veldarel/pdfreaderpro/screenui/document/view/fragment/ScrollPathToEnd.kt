/*
 * Scrolls the scroll view right by its last child's width, bringing the far end into view.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.databinding.FragmentBaseBinding

internal fun scrollPathToEnd(binding: FragmentBaseBinding) {
    val scrollView = binding.scrollView
    scrollView.scrollBy(scrollView.getChildAt(scrollView.childCount - 1).width, 0)
}
