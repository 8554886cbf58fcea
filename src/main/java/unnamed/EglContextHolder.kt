/*
 * Wraps an existing EGLContext in EglBase with the given flags; release destroys it, and finalize
 * also calls release.
 */
package unnamed

import android.opengl.EGLContext

internal class EglContextHolder(context: EGLContext, flags: Int) :
    EglBase(EglContextWrapper(context), flags) {

    @Suppress("DEPRECATION")
    protected fun finalize() {
        release()
    }

    fun release() = destroy()

    public companion object Companion {
    }
}
