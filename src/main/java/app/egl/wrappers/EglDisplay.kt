/*
 * Wraps a nullable EGLDisplay. Equality follows the native handle.
 */
package app.egl.wrappers

import android.opengl.EGLDisplay

class EglDisplay(val native : EGLDisplay?) {
	override fun equals(other: Any?): Boolean =
		this === other ||
			other is EglDisplay && native == other.native
	
	/**
	 * Wrappers around null hash to 0 and are all equal to each other.
	 */
	override fun hashCode(): Int = native?.hashCode() ?: 0
	
	override fun toString(): String = "EglDisplay(native=$native)"
}
