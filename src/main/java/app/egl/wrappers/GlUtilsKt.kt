/*
 * Provides small helpers for GL error text, hex output and 4×4 matrices stored in float arrays.
 */
package app.egl.wrappers

import android.opengl.GLU
import android.opengl.Matrix

fun glErrorString(value: Int): String = GLU.gluErrorString(value)

/**
 * Negative codes print as unsigned two's-complement hex.
 */
fun toHexString(value: Int): String = Integer.toHexString(value)

/**
 * The clone is a separate array, so later writes do not change the source.
 */
fun copyMatrix(matrix: FloatArray): FloatArray = matrix.clone()

/**
 * Writes the identity starting at index 0, so the array needs at least 16 elements.
 */
fun setIdentity(matrix: FloatArray) = Matrix.setIdentityM(matrix, 0)
