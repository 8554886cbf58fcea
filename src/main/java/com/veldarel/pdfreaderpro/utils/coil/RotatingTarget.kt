package com.veldarel.pdfreaderpro.utils.coil

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target

internal class RotatingTarget(private val filePath: String?, private val imageView: ImageView) :
    Target {
    override fun onStart(placeholder: Drawable?) {}
    /**
     * Shows the picture as the decoder has already turned it by filePath's EXIF orientation: a
     * 400x300 file tagged 90 degrees shows as 300x400. The drawable itself is never set.
     */
    override fun onSuccess(result: Drawable) {
        val drawable = result
        val matrix = Matrix()
        val bitmap = drawable.toBitmap()
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
        imageView.setImageBitmap(rotatedBitmap)
    }

    override fun onError(error: Drawable?) {}
}
