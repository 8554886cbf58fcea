/*
 * Applies the line type to the shape-settings panel when invoked as a no-argument function: it
 * marks the line preview chosen, switches the color selector to the line type unless the call came
 * from a seekbar, and shows the alpha, width and border rows.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.view.View
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet

class SetChooseTypeLineAction(
    private val binding: LayoutShapeAnnotSettingBinding,
    private val isFromSeekbar: Boolean
) : () -> Unit {
    override fun invoke() {
        binding.let {
            it.shapeLinePreview.setChoose(true)
        }
        if (!isFromSeekbar) {
            binding.idShapeSettingColorSelect.setCurrentType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE)
        }
        binding.let {
            it.idShapeSettingColorSelect.visibility = View.VISIBLE
            it.idShapeLlAlpha.visibility = View.VISIBLE
            it.idShapeLlWidth.visibility = View.VISIBLE
            it.idShapeLlBorder.visibility = View.VISIBLE
            it.idShapeLlArrow.visibility = View.GONE
            // Unlike the circle and square handlers, the line type hides the choose row.
            it.idShapeLlChoose.visibility = View.GONE
        }
    }
}
