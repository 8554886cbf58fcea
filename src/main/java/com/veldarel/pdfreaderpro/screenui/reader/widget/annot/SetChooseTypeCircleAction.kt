/*
 * Applies the circle type to the shape-settings panel when invoked; the Boolean argument is not
 * read. The preview, choose row and color selector are always shown, then setting.isFill() decides
 * the rest: fill mode shows only the alpha row among the detail rows, while line mode also shows
 * width and border. The arrow row is hidden in both cases.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.view.View
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet

class SetChooseTypeCircleAction(
    private val binding: LayoutShapeAnnotSettingBinding,
    private val setting: PdfShapeSetting,
    private val isFromSeekbar: Boolean
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        binding.let {
            it.shapeCirclePreview.setChoose(true)
            it.idShapeLlChoose.visibility = View.VISIBLE
            it.idShapeSettingColorSelect.visibility = View.VISIBLE
        }
        if (setting.isFill()) {
            // Skipped on seekbar calls, so the selector type is switched between fill and line
            // only on a direct type choice.
            if (!isFromSeekbar) {
                binding.idShapeSettingColorSelect.setCurrentType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_FILL)
            }
            binding.idShapeLlAlpha.visibility = View.VISIBLE
            binding.idShapeLlArrow.visibility = View.GONE
            binding.idShapeLlWidth.visibility = View.GONE
            binding.idShapeLlBorder.visibility = View.GONE
        } else {
            if (!isFromSeekbar) {
                binding.idShapeSettingColorSelect.setCurrentType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_LINE)
            }
            binding.idShapeLlArrow.visibility = View.GONE
            binding.idShapeLlAlpha.visibility = View.VISIBLE
            binding.idShapeLlWidth.visibility = View.VISIBLE
            binding.idShapeLlBorder.visibility = View.VISIBLE
        }
    }
}
