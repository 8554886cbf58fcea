package com.veldarel.pdfreaderpro.screenui.reader.bean

import java.io.Serializable

/**
 * Configure PDF functions.
 */
data class PDFConfiguration(var enterContentEditor: Boolean = false) : Serializable
