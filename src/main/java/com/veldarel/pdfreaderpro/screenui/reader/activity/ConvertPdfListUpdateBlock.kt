package com.veldarel.pdfreaderpro.screenui.reader.activity

import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import unnamed.AnimationUtils

internal class ConvertPdfListUpdateBlock(
    private val activity: ConvertPdfActivity,
    private val list: List<LocalFileBeanData>,
    private val binding: ActivityPdfConvertBinding
) {
    suspend operator fun invoke() {
        activity.convertAdapter.items = list.toMutableList()
        // Emptiness is read from the adapter after the list is set, so an empty list shows the empty
        // view and hides the list.
        val isEmpty = activity.convertAdapter.itemCount <= 0
        AnimationUtils.animateVisibility(binding.emptyLayout, isEmpty)
        AnimationUtils.animateVisibility(binding.recyclerView, !isEmpty)
    }
}
