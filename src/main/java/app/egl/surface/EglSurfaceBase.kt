/*
 * Wraps one EGL surface together with its EglCore. It answers size and current-state queries
 * through the core. release returns the surface to the core and leaves this object pointing at no
 * surface.
 */
package app.egl.surface

import app.egl.core.EglCore
import app.egl.wrappers.EglAttributes
import app.egl.wrappers.EglSurface

open class EglSurfaceBase(private val eglCore: EglCore,
						  private var eglSurface: EglSurface) {
	// -1 means the size is queried from the surface
	private var width: Int = -1
	private var height: Int = -1
	
	/**
	 * Any negative stored width falls through to an EGL query. Reads after release query the
	 * no-surface handle.
	 */
	val newWidth: Int
		get() = if (width < 0) eglCore.querySurface(eglSurface, EglAttributes.widthAttribute()) else width
	
	val newHeight: Int
		get() = if (height < 0) eglCore.querySurface(eglSurface, EglAttributes.heightAttribute()) else height
	
	val isCurrent: Boolean
		get() = eglCore.isCurrent(eglSurface)
	
	fun makeCurrent() {
		eglCore.makeCurrent(eglSurface)
	}
	
	/**
	 * The sizes reset to -1, so any later size read queries EGL again.
	 */
	open fun release() {
		eglCore.releaseSurface(eglSurface)
		eglSurface = EglAttributes.noSurface()
		height = -1
		width = -1
	}
}
