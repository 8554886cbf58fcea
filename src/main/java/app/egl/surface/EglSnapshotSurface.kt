/*
 * Reads a surface's pixels back from GL and encodes them as an image through an Android Bitmap.
 * compressTo must run while this surface's EGL context is current. compressToBytes collects the
 * same output into a byte array.
 */
package app.egl.surface

import android.graphics.Bitmap
import android.opengl.GLES20
import app.egl.core.EglCore
import app.egl.core.GlErrors
import app.egl.wrappers.EglSurface
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class EglSnapshotSurface(eglCore: EglCore, eglSurface: EglSurface) : EglSurfaceBase(eglCore, eglSurface) {
	
	fun compressToBytes(format: Bitmap.CompressFormat): ByteArray =
		ByteArrayOutputStream().use { os ->
			compressTo(os, format)
			// This runs after compressTo has written the whole image. use then closes the stream.
			os.toByteArray()
		}
	
	fun compressTo(stream: OutputStream, format: Bitmap.CompressFormat) {
		// glReadPixels reads from whatever is current, so reading while another surface is current
		// would copy the wrong pixels.
		if (!isCurrent) {
			throw RuntimeException("Expected EGL context/surface is not current")
		}
		
		val width = newWidth
		val height = newHeight
		
		// Each RGBA pixel takes 4 bytes. For example, 100×50 pixels gives 20000 bytes.
		val buf = ByteBuffer.allocateDirect(width * height * 4).apply { order(ByteOrder.LITTLE_ENDIAN) }
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
		GlErrors.checkGlError("glReadPixels")
		// Rewinding is needed because copyPixelsFromBuffer starts from the buffer's position.
		buf.rewind()
		
		val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		// The RGBA byte order from GL matches the ARGB_8888 layout in memory, so the pixels copy
		// without conversion.
		bm.copyPixelsFromBuffer(buf)
		// The quality is 90. Lossless formats ignore it.
		bm.compress(format, 90, stream)
		// Recycling frees the pixel memory at once, since the bitmap is only needed for encoding.
		bm.recycle()
	}
}
