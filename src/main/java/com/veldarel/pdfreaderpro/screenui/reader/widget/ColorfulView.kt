/*
 * Draws everything in onDraw from the view's size: an optional shaded rounded rectangle as the
 * selection mark, a hue-sweep ring, and inside the ring a disc in the colour given to
 * setColorAndAlpha.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData

/**
 * The "custom color" item of the color sets: a rainbow ring around the chosen color, with the
 * same selection rectangle as SelectableCircleView.
 */
class ColorfulView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The setter redraws at once, so a change of selection shows without another call.
     */
    var mIsDrawRect: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x1F000000
    }

    fun setColorAndAlpha(data: AnnotationColorData?) {
        data ?: return
        fillPaint.color = data.color
        // Set after color, because assigning color also replaces the alpha; this way the entry's
        // own alpha wins.
        fillPaint.alpha = data.alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        val cx = w / 2f
        val cy = h / 2f
        // r is three quarters of the smaller half-side. A 40 x 40 px view gives r = 15, a ring 3
        // px wide between radii 12 and 15, and a disc of radius 10.5 with a gap before the ring.
        val r = 0.75f * if (w < h) cx else cy
        if (mIsDrawRect) {
            canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(), 15f, 15f, rectPaint)
        }
        ringPaint.strokeWidth = r * 0.2f
        ringPaint.shader = SweepGradient(cx, cy,
            intArrayOf(Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED), null)
        canvas.drawCircle(cx, cy, r * 0.9f, ringPaint)
        canvas.drawCircle(cx, cy, r * 0.7f, fillPaint)
    }
}
