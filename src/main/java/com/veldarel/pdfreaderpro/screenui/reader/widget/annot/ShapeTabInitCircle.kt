/*
 * Fills the shape settings panel from the stored circle defaults. refreshState runs before any
 * value is written. The setting's fill flag then decides whether the circle fill or the circle
 * line colour list, colour index and alpha are shown. Line width and dash come from the circle
 * defaults either way.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.utils.extension.getViewString

class ShapeTabInitCircle(private val binding: LayoutShapeAnnotSettingBinding, private val setting: PdfShapeSetting) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        binding.firstOptionText.text = setting.getViewString(R.string.pdf_square_shape)
        binding.secondOptionText.text = setting.getViewString(R.string.pdf_share_anntotation)

        setting.refreshState()

        val colorIndex = if (PdfShapeSetting.isFillOf(setting)) {
            AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_FILL)
        } else {
            AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_LINE)
        }
        binding.colorSelectView.setColorList(
            if (PdfShapeSetting.isFillOf(setting)) {
                ReaderPreferences.circleFillColors
            } else {
                ReaderPreferences.circleLineColors
            }
        )
        binding.colorSelectView.setSelectIndex(colorIndex)

        val alpha = if (PdfShapeSetting.isFillOf(setting)) {
            AnnotDefaultConfig.circleFillColorData.alpha
        } else {
            AnnotDefaultConfig.circleLineColorData.alpha
        }
        // Alpha in 0..255 becomes a rounded percent: 128 gives 50.2, plus 0.5 is 50.7, which
        // truncates to 50; 255 gives 100.
        val currentProgress = (((alpha / 255f) * 100f) + 0.5F).toInt()
        binding.seekBar.progress = currentProgress
        binding.titleView.text = "${currentProgress}%"

        // widths above 10 are shown as 9
        val lineWidthProgress = AnnotDefaultConfig.circleLineWidth.let {
            if(it > 10f) {
                9f
            } else it
        }
        // The seek bar is offset by one from the width: width 5 sets progress 4 and label 5, and
        // width 12 is capped to 9, which sets progress 8.
        binding.seekBar3.progress = lineWidthProgress.toInt() - 1
        binding.lineWidthText.text = lineWidthProgress.toInt().toString()

        // Reads the second dash value written by the dash seek bar listener, so the pattern needs
        // at least two entries.
        val dashSolidProgress = AnnotDefaultConfig.circleDashPattern[1]
        binding.seekBar2.progress = dashSolidProgress.toInt()
        binding.dashText.text = dashSolidProgress.toInt().toString()
    }
}
