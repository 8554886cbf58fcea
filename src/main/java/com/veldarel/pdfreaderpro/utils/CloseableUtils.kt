/*
 * Closes each given resource in order, skipping nulls and swallowing any Throwable so one failure
 * never stops the rest.
 */
package com.veldarel.pdfreaderpro.utils

import java.io.Closeable

object CloseableUtils {

    /**
     * Close multiple closeable instances quietly
     *
     * @param closeables
     */
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (expected: Throwable) {
            }
        }
    }
}
