/*
 * Points the color picker view at the line annotation type each time it is invoked, with no
 * argument and no change to stored colors.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import com.veldarel.pdfreaderpro.screenui.reader.widget.ColorSelectRecycleView
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet

class LineTypeCallback(
    private val view: ColorSelectRecycleView
) : () -> Unit {

    override fun invoke() = view.setType(
        CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE
    )
}
