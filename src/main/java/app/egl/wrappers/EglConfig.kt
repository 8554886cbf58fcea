/*
 * Wraps an EGLConfig so that equality and hashing follow the native handle.
 */
package app.egl.wrappers

import android.opengl.EGLConfig

class EglConfig(val native : EGLConfig) {
	override fun equals(other: Any?): Boolean =
		this === other ||
			other is EglConfig && native == other.native
	
	override fun hashCode(): Int = native.hashCode()
	
	override fun toString(): String = "EglConfig(native=$native)"
}
