/*
 * True when either content exists or showEmptyTwo is set.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

internal fun convertLayoutFlowTransform(hasContent: Boolean, showEmptyTwo: Boolean): Boolean =
    hasContent || showEmptyTwo
