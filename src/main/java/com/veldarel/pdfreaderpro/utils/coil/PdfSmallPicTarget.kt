/*
 * Routes a PDF thumbnail by load type: slider results go to the slide bar as a bitmap, and other
 * results reach the ImageView only while its tag still holds this page index. onStart and onError
 * are empty, so the request's placeholder is never shown.
 */
package com.veldarel.pdfreaderpro.utils.coil

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.veldarel.pdfreaderpro.utils.coil.loadData.LoadType
import coil.target.Target

internal class PdfSmallPicTarget(private val loadType: LoadType, private val slideBar: com.veldarel.pdfreaderpro.screenui.reader.widget.ProPDFSlideBar?, private val pageIndex: Int, private val imageView: ImageView?) :
    Target {
    override fun onStart(placeholder: Drawable?) {}
    override fun onSuccess(result: Drawable) {
        val drawable = result
        when (loadType) {
            LoadType.FILE_SLIDER -> {
                // toBitmap returns a BitmapDrawable's own bitmap, and for any other drawable type
                // it draws into a new bitmap.
                slideBar?.setImageBitmap(drawable.toBitmap())
            }
            else -> {
                // 只在 ImageView 仍对应同一页时才显示
                if (imageView != null && imageView.getTag(imageView.id) == pageIndex) {
                    imageView.setImageDrawable(drawable)
                }
            }
        }
    }
    override fun onError(error: Drawable?) {}
}
