/*
 * Switches the color picker view between the circle fill type, for true, and the circle line type,
 * for false, without changing any stored color.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet

class CircleFillToggleCallback(
    private val view: ColorSelectRecycleView,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) = view.setType(
        if (it)
            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_FILL
        else
            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_LINE
    )
}
