/*
 * Creates an EGL window surface from a SurfaceTexture through the core. On release it frees the
 * EGL surface first, then frees the Android Surface only when this object owns it.
 */
package app.egl.surface

import android.graphics.SurfaceTexture
import android.view.Surface
import app.egl.core.EglCore

open class EglTextureSurface(eglCore: EglCore, surfaceTexture: SurfaceTexture)
	: EglReadableSurface(eglCore, eglCore.createWindowSurface(surfaceTexture)) {
	
	private var ownsSurface: Boolean = false
	private var surface: Surface? = null
	
	override fun release() {
		super.release()
		if (ownsSurface) {
			// Once nulled, a second release call skips this step.
			surface?.release()
			surface = null
		}
	}
}
