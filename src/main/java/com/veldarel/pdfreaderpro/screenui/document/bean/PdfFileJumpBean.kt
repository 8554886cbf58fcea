/*
 * Serializable holder that pairs a file path with its parent path.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import java.io.Serializable

data class PdfFileJumpBean(var parentPath: String, var filePath: String): Serializable {
}
