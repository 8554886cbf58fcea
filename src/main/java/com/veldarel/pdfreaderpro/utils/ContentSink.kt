/*
 * accept discards its argument, so calling it has no effect.
 */
package com.veldarel.pdfreaderpro.utils

object ContentSink {
    private const val marker = "dev"

    @JvmStatic
    fun accept(content: String) {
        // Intentionally does nothing.
    }
}
