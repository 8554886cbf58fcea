/*
 * An image button that overlays a translucent rounded rectangle on its image while selected;
 * setSelect stores the flag and invalidates to repaint. The highlight's size comes from the
 * measured width and height, read once on the first selected draw and kept afterwards.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.extension.getViewColor

class SelectImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    private var selected: Boolean = false
    private val widthLazy = lazy {
        measuredWidth.toFloat()
    }
    private val heightLazy = lazy {
        measuredHeight.toFloat()
    }
    private val mWidth by widthLazy
    private val mHeight by heightLazy
    fun setSelect(select: Boolean) {
        selected = select
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The highlight is drawn after the image, so it tints over it rather than under it.
        super.onDraw(canvas)
        if (selected) {
            val selectRect = RectF(
                10f,
                10f,
                mWidth - 10f,
                mHeight - 10f
            )
            canvas.drawRoundRect(selectRect, 20f, 20f, choosePaint)
        }
    }

    /**
     * Color is set before alpha 50, so the color resource's own alpha is replaced and the fill
     * stays mostly see-through.
     */
    var choosePaint = Paint().apply {
        isAntiAlias = true
        color = getViewColor(R.color.color_FB9831)
        flags = Paint.ANTI_ALIAS_FLAG
        alpha = 50
        style = Paint.Style.FILL
    }

}
