/*
 * Casts a Buffer to DisposableBuffer and disposes it only when that type matches; any other buffer
 * is left as is.
 */
package app.egl.buffer

import java.nio.Buffer

fun Buffer.dispose() {
	if (this is DisposableBuffer) {
		dispose()
	}
}
