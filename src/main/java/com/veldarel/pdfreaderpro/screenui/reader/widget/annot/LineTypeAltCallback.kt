/*
 * Sets the color picker view's annotation type to the line type; unlike the fill toggles, invoke
 * takes no argument and changes no stored color.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet

class LineTypeAltCallback(
    private val view: ColorSelectRecycleView
) : () -> Unit {

    override fun invoke() = view.setType(
        CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE
    )
}
