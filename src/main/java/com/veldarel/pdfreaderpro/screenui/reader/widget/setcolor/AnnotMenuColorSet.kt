/*
 * Renders a colour swatch: a filled circle in the current paint colour, with the check bitmap
 * centred over it, recoloured through setColor. The check bitmap is loaded and scaled once at
 * construction, so onDraw only positions and paints it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.BitmapUtils

/**
 * Draws a filled circle sized to the shorter side of the view, with a check bitmap centred on the
 * same point on top of it.
 */
class AnnotMenuColorSet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = Color.CYAN
        }
    }

    private val bitmapPaint = Paint()

    /**
     * Overwritten in init by a dimension resource; onDraw centres the check using this value, not
     * the bitmap's own size.
     */
    private var bitmapSize = 120

    private var bitmap: Bitmap? = null

    init {
        bitmapSize = context.resources.getDimensionPixelSize(R.dimen.screen_xhdpi)
        val tmpBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.check)
        bitmap = BitmapUtils.scaleToFit(tmpBitmap, bitmapSize.toFloat(), bitmapSize.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width: Int = measuredWidth
        val height: Int = measuredHeight
        //x位于圆心
        val centerX = (width / 2).toFloat()
        //y位于圆心
        val centerY = (height / 2).toFloat()
        // Half the shorter side, so the circle fits the view: width 100, height 80 gives centres
        // 50 and 40, and radius 40. The halves use integer division, so a width of 101 still gives
        // 50.
        val radius = if (width < height) {
            centerX
        } else {
            centerY
        }

        val checkLeft = (width - bitmapSize) / 2f
        val checkTop = (height - bitmapSize) / 2f

        canvas.drawCircle(centerX, centerY, radius, paint)

        bitmap?.let {
            canvas.drawBitmap(it, checkLeft, checkTop, bitmapPaint)
        }
    }

    /**
     * Changes only the circle colour; invalidate schedules the redraw.
     */
    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }
}
