package com.veldarel.pdfreaderpro.utils.coil

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import coil.target.Target

internal class RotatingTarget(private val filePath: String?, private val imageView: ImageView) :
    Target {
    override fun onStart(placeholder: Drawable?) {}
    /**
     * Rotates by the EXIF angle of filePath before showing. A 90-degree angle turns a 400x300
     * bitmap into 300x400. The drawable itself is never set.
     */
    override fun onSuccess(result: Drawable) {
        val drawable = result
        val matrix = Matrix()
        matrix.postRotate(BitmapUtils.getExifRotation(filePath).toFloat())
        val bitmap = drawable.toBitmap()
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
        imageView.setImageBitmap(rotatedBitmap)
    }

    override fun onError(error: Drawable?) {}
}
