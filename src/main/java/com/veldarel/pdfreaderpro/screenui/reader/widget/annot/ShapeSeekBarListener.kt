/*
 * Turns the dash seek bar into dash settings. Each progress step writes a two-value dash pattern
 * to the shared default for the current shape and reports it through the callbacks. Touch start
 * and touch stop wrap a drag with the Disable and Enable attribute change modes, and each step in
 * between reports None.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.widget.SeekBar
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import unnamed.InkDrawCallbacks
import unnamed.SeekBarChangeAdapter

class ShapeSeekBarListener(
    private val callbacks: InkDrawCallbacks?,
    private val setting: PdfShapeSetting,
    private val binding: LayoutShapeAnnotSettingBinding
) : SeekBarChangeAdapter() {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        binding.dashText.text = "$progress"
        // The first dash value is fixed at 8 and progress sets the second, so progress 4 gives [8,
        // 4]. Arrow and line both write lineDashPattern, so the two shapes share one dash setting.
        setting.dispatchByShape(square = {
            AnnotDefaultConfig.squareDashPattern = floatArrayOf(8f, progress.toFloat())
        }, circle = {
            AnnotDefaultConfig.circleDashPattern = floatArrayOf(8f, progress.toFloat())
        }, arrow = {
            AnnotDefaultConfig.lineDashPattern = floatArrayOf(8f, progress.toFloat())
        }, line = {
            AnnotDefaultConfig.lineDashPattern = floatArrayOf(8f, progress.toFloat())
        })

        callbacks?.onBasicAnnotAttrsChange(
            setting.annotType(),
            setting.refreshAnnotation,
            PdfReadersMenuHelper.ListenAttrChangedType.None
        )
    }

    /**
     * Android calls this when a touch begins, before the progress updates of the drag.
     */
    override fun onStartTrackingTouch(bar: SeekBar) {
        super.onStartTrackingTouch(bar)
        callbacks?.onBasicAnnotAttrsChange(
            setting.annotType(),
            setting.refreshAnnotation,
            PdfReadersMenuHelper.ListenAttrChangedType.Disable
        )
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
        super.onStopTrackingTouch(bar)
        callbacks?.onBasicAnnotAttrsChange(
            setting.annotType(),
            setting.refreshAnnotation,
            PdfReadersMenuHelper.ListenAttrChangedType.Enable
        )
    }
}
