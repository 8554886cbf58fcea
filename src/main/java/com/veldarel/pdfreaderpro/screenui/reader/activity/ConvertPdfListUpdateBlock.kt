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
        activity.adapter.submitList(list)
        // Emptiness is read from the adapter after submitList, so an empty list shows the empty
        // view and hides the list.
        val isEmpty = activity.adapter.itemCount <= 0
        AnimationUtils.animateVisibility(binding.idPdfConvertEmpty, isEmpty)
        AnimationUtils.animateVisibility(binding.idPdfConvertList, !isEmpty)
    }
}
