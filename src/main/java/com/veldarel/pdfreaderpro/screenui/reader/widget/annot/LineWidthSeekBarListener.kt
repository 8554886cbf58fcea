/*
 * Keeps the shape line width in step with a seek bar. Each change shows the width in the binding's
 * text, writes it to the AnnotDefaultConfig width field chosen by the setting's current shape, and
 * reports the setting's attributes through the optional callbacks. A drag reports Disable at touch
 * start, None on each change and Enable at touch stop.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.annotation.SuppressLint
import android.widget.SeekBar

import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper

import unnamed.InkDrawCallbacks
import unnamed.SeekBarChangeAdapter

class LineWidthSeekBarListener(
    private val callbacks: InkDrawCallbacks?,
    private val setting: PdfShapeSetting,
    private val binding: LayoutShapeAnnotSettingBinding,
) : SeekBarChangeAdapter() {

    /**
     * The lint suppression covers setting text built from a number in a string template.
     */
    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // The line width is one more than the seek bar progress.
        val number = progress + 1
        // Progress 0 shows and stores width 1; progress 9 gives 10.
        binding.lineWidthText.text = "$number"

        // Plain lines and arrow lines share defaultLineWidth.
        setting.dispatchByShape(
            square = { AnnotDefaultConfig.squareLineWidth = number },
            circle = { AnnotDefaultConfig.circleLineWidth = number },
            line = { AnnotDefaultConfig.defaultLineWidth = number },
            lineArrow = { AnnotDefaultConfig.defaultLineWidth = number }
        )

        // This runs for programmatic changes too, since fromUser is not checked; with null
        // callbacks the width is still stored but nothing is reported.
        callbacks?.onBasicAnnotAttrsChange(
            setting.isDismissable,
            setting.annotAttrs,
            PdfReadersMenuHelper.ListenAttrChangedType.None
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
        callbacks?.onBasicAnnotAttrsChange(
            setting.isDismissable,
            setting.annotAttrs,
            PdfReadersMenuHelper.ListenAttrChangedType.Disable
        )
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
        callbacks?.onBasicAnnotAttrsChange(
            setting.isDismissable,
            setting.annotAttrs,
            PdfReadersMenuHelper.ListenAttrChangedType.Enable
        )
    }
}
