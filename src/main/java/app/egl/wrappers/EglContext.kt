/*
 * Wraps a nullable EGLContext. Equality follows the native handle.
 */
package app.egl.wrappers

import android.opengl.EGLContext

class EglContext(val native : EGLContext?){
    override fun equals(other: Any?): Boolean =
            this === other || other is EglContext && native == other.native

    /**
     * Every wrapper holding null hashes to 0 and equals every other null wrapper.
     */
    override fun hashCode(): Int = native?.hashCode() ?: 0

    override fun toString(): String = "EglContext(native=$native)"
}
