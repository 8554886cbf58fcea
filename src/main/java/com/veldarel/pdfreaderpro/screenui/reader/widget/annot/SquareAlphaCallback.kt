/*
 * Turns a seek bar progress into an alpha for the square fill color when invoke gets true, or for
 * the square line color when it gets false. The alpha is stored in AnnotDefaultConfig, the picker
 * in the binding is shown the stored color with that alpha, and user changes also set
 * chooseTypeOf.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig

class SquareAlphaCallback(
    private val progress: Int,
    private val fromUser: Boolean,
    private val setting: PdfShapeSetting,
    private val binding: LayoutShapeAnnotSettingBinding,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // Scales the 0..100 progress to the range 0..c, rounded.
        fun setAlpha(c: Int): Int =
            (progress * c / 100f + 0.5f).toInt()

        when (it) {
            true -> {
                // Progress 50 gives 127.5 plus 0.5, truncated to 128; progress 0 gives 0.
                val alpha = setAlpha(255)
                AnnotDefaultConfig.squareFillColorData.alpha = alpha
                binding.colorSelectView.setColorIndex(
                    AnnotationColorData(AnnotDefaultConfig.squareFillColorData.color, alpha)
                )
            }
            false -> {
                val alpha = setAlpha(255)
                AnnotDefaultConfig.squareLineColorData.alpha = alpha
                binding.colorSelectView.setColorIndex(
                    AnnotationColorData(AnnotDefaultConfig.squareLineColorData.color, alpha)
                )
            }
        }

        // Programmatic updates leave chooseTypeOf as it was.
        if (fromUser) {
            setting.chooseTypeOf = true
        }
    }
}
