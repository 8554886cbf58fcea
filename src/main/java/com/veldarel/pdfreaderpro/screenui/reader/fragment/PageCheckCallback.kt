/*
 * Implements a function type, so it can be handed straight to the page chooser as the select
 * button's handler and passes one flag on to the fragment's adapter.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import com.veldarel.pdfreaderpro.databinding.FragmentConvertEditBinding

/**
 * The page chooser's select button, given the pages now checked: with any page checked every page is
 * unchecked, with none every page is checked again.
 */
internal class PageCheckCallback(
    private val fragment: ConvertEditFragment,
    private val binding: FragmentConvertEditBinding
) : (List<Int>) -> Unit {
    override fun invoke(selected: List<Int>) {
        // When the fragment has no adapter yet, the safe call makes the tap do nothing.
        fragment.adapter?.setAllPagesChecked(selected.isEmpty(), binding.recyclerView)
    }
}
