/*
 * Applies the arrow type to the shape-settings panel when invoked as a no-argument function. It
 * marks the arrow preview chosen, then setting.isEnd() picks one of two layouts: only the arrow
 * and choose rows, or the color selector with the alpha, width, border and choose rows.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.view.View
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet

class SetChooseTypeArrowAction(
    private val isFromSeekbar: Boolean,
    private val binding: LayoutShapeAnnotSettingBinding,
    private val setting: PdfShapeSetting
) : () -> Unit {
    override fun invoke() {
        // On a seekbar-driven call the color selector's current type is not set here, so only the
        // preview and row visibility are refreshed.
        if (!isFromSeekbar) {
            binding.idShapeSettingColorSelect.setCurrentType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_ARROW)
        }
        binding.shapeArrowPreview.setChoose(true)
        binding.idShapeSettingColorSelect.visibility = if (setting.isEnd()) View.GONE else View.VISIBLE
        if (setting.isEnd()) {
            binding.let {
                it.idShapeLlArrow.visibility = View.VISIBLE
                it.idShapeLlChoose.visibility = View.VISIBLE
                it.idShapeLlAlpha.visibility = View.GONE
                it.idShapeLlWidth.visibility = View.GONE
                it.idShapeLlBorder.visibility = View.GONE
            }
        } else {
            binding.let {
                it.idShapeLlAlpha.visibility = View.VISIBLE
                it.idShapeLlWidth.visibility = View.VISIBLE
                it.idShapeLlBorder.visibility = View.VISIBLE
                it.idShapeLlChoose.visibility = View.VISIBLE
                it.idShapeLlArrow.visibility = View.GONE
            }
        }
    }
}
