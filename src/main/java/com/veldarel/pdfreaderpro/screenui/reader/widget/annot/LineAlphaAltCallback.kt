/*
 * Applies a seek bar progress as the alpha of the default line color. The rounded alpha is written
 * to AnnotDefaultConfig.lineColorData, the picker in the binding is shown that color with the new
 * alpha, and chooseTypeOf is set only for user changes.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

class LineAlphaAltCallback(
    private val progress: Int,
    private val fromUser: Boolean,
    private val setting: PdfShapeSetting,
    private val binding: LayoutShapeAnnotSettingBinding,
) : () -> Unit {

    override fun invoke() {
        // Scales the 0..100 progress to the range 0..c, rounded.
        fun setAlpha(c: Int): Int =
            (progress * c / 100f + 0.5f).toInt()

        // Progress 50 yields 128, because 127.5 plus 0.5 truncates to 128.
        val alpha = setAlpha(255)
        AnnotDefaultConfig.lineColorData.alpha = alpha
        binding.colorSelectView.setColorIndex(
            AnnotationColorData(AnnotDefaultConfig.lineColorData.color, alpha)
        )

        if (fromUser) setting.chooseTypeOf = true
    }
}
