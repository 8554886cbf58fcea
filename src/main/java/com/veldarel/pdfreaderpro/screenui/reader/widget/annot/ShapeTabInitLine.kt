/*
 * Fills the shape settings panel from the line defaults. Colour comes from the arrow colour list
 * with the line colour index, and alpha, width and dash come from the line defaults. After that,
 * the two line end adapters are told to rebind.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.utils.extension.getViewString

class ShapeTabInitLine(private val binding: LayoutShapeAnnotSettingBinding, private val shapeSetting: PdfShapeSetting) : () -> Unit {
    override fun invoke() {
        shapeSetting.apply {
            binding.firstOptionText.text = getViewString(R.string.pdf_square_shape)
            binding.secondOptionText.text = getViewString(R.string.pdf_line_prompt_text)

            refreshState()

            val colorIndex = AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE)
            binding.colorSelectView.setColorList(ReaderPreferences.arrowColors)
            binding.colorSelectView.setSelectIndex(colorIndex)

            // Uses the same rounding as the other tabs: alpha 255 gives 100 and alpha 0 gives 0.
            val currentProgress = ((AnnotDefaultConfig.lineColorData.alpha / 255f) * 100f + 0.5F ).toInt()
            binding.seekBar.progress = currentProgress
            binding.titleView.text = "$currentProgress%"

            // widths above 10 are shown as 9
            val lineWidthProgress = AnnotDefaultConfig.defaultLineWidth.let {
                if(it > 10f) {
                    9f
                } else it
            }
            binding.seekBar3.progress = lineWidthProgress.toInt() - 1
            binding.lineWidthText.text = lineWidthProgress.toInt().toString()

            // lineDashPattern is also written when arrow is the current shape, so the line and
            // arrow tabs show the same dash value.
            val dashSolidProgress = AnnotDefaultConfig.lineDashPattern[1]
            binding.seekBar2.progress = dashSolidProgress.toInt()
            binding.dashText.text = dashSolidProgress.toInt().toString()

            // Checked only when the default alpha is exactly 255.
            binding.checkBox.isChecked = AnnotDefaultConfig.defaultAlpha == 255

            PdfShapeSetting.startAttrLineAdapterOf(shapeSetting).notifyDataSetChanged()
            PdfShapeSetting.endAttrLineAdapterOf(shapeSetting).notifyDataSetChanged()
        }


    }
}
