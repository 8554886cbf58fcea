/*
 * Creates direct buffers in the device's native byte order, for passing data to GL calls.
 */
package app.egl.buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun allocateByteBuffer(size: Int): ByteBuffer =
	ByteBuffer.allocateDirect(size * java.lang.Byte.BYTES)
		.order(ByteOrder.nativeOrder())
		.apply { limit(capacity()) }

/**
 * The size is a count of floats. For example, 16 floats gives 64 bytes, and the float view keeps
 * the native order.
 */
fun allocateFloatBuffer(size: Int): FloatBuffer =
	allocateByteBuffer(size * java.lang.Float.BYTES)
		.asFloatBuffer()
