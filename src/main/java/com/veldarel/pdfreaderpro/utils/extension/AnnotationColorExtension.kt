/*
 * Deep-copies annotation colours onto the end of the receiver list and returns the receiver, so
 * calls can be chained.
 */
package com.veldarel.pdfreaderpro.utils.extension

import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData

/** Appends a copy of each entry of source (new objects, so later edits leave source alone); returns this list. */
fun ArrayList<AnnotationColorData>.copyColorsFrom(source: List<AnnotationColorData>): ArrayList<AnnotationColorData> {
    source.forEach { add(AnnotationColorData(it.color, it.alpha)) }
    return this
}
