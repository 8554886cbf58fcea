/*
 * Wraps a nullable EGLSurface. Equality follows the handle, so two wrappers of one surface match.
 */
package app.egl.wrappers

import android.opengl.EGLSurface

class EglSurface(val native : EGLSurface?) {
    override fun equals(other: Any?): Boolean =
            this === other || other is EglSurface && native == other.native

    /**
     * Null handles hash to 0.
     */
    override fun hashCode(): Int = native?.hashCode() ?: 0

    override fun toString(): String = "EglSurface(native=$native)"
}
