package com.veldarel.pdfreaderpro.screenui.reader.bean

import java.io.Serializable

/**
 * Common color parameters for annotations.
 */
data class AnnotationColorData(var color: Int, var alpha: Int) : Serializable
