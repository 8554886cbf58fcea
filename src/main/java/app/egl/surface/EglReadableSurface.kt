/*
 * Adds no members of its own. It marks snapshot-capable surfaces as readable.
 */
package app.egl.surface

import app.egl.core.EglCore
import app.egl.wrappers.EglSurface

abstract class EglReadableSurface(eglCore: EglCore, eglSurface: EglSurface) : EglSnapshotSurface(eglCore, eglSurface)
