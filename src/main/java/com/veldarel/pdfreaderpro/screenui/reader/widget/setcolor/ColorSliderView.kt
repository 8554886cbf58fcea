/*
 * Keeps the thumb position as percent, from 0 to 1, and derives the colour from it in
 * currentColor. Up events go straight to update, while down and move go through the TouchHandler.
 * update moves the thumb, redraws and reports the colour to both the listener and the model.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import unnamed.TouchHandler
import unnamed.TouchUpdatable

/**
 * Lightness slider over baseColor: black at the left, the base color in the middle, white at the
 * right. A drag reports the color under the thumb to the listener and to the shared SetColorModel.
 */
class ColorSliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TouchUpdatable {

    private var baseColor = Color.WHITE
    /**
     * 0.5 puts the thumb in the middle, where currentColor returns baseColor unchanged.
     */
    private var percent = 0.5f
    private var onColorLightChange: ((Int) -> Unit)? = null
    private var setModel: SetColorModel? = null
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val touchHandler = TouchHandler(this)

    fun setBaseColor(color: Int) {
        baseColor = color
        // A new base colour moves the thumb back to the middle without reporting a colour.
        percent = 0.5f
        updateGradient()
        invalidate()
    }

    fun setOnColorLightChange(listener: (Int) -> Unit) {
        onColorLightChange = listener
    }

    fun setSetModel(model: SetColorModel) {
        setModel = model
    }

    /** The color at the thumb: the base color blended toward black (left) or white (right). */
    fun currentColor(): Int = if (percent < 0.5f) {
        // percent 0.25 blends halfway from black to the base colour, and 0.75 blends halfway from
        // the base colour to white.
        ColorUtils.blendARGB(Color.BLACK, baseColor, percent * 2)
    } else {
        ColorUtils.blendARGB(baseColor, Color.WHITE, (percent - 0.5f) * 2)
    }

    private fun updateGradient() {
        // The gradient spans the current width, so it is rebuilt whenever the size or the base
        // colour changes; before layout the width is 0.
        gradientPaint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            intArrayOf(Color.BLACK, baseColor, Color.WHITE), null, Shader.TileMode.CLAMP
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateGradient()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), r, r, gradientPaint)
        // The thumb's centre runs from r to width minus r, so the thumb stays inside the rounded
        // ends.
        canvas.drawCircle(r + (width - 2 * r) * percent, r, r * 0.8f, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> touchHandler.handle(event)
            MotionEvent.ACTION_UP -> update(event)
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    override fun update(event: MotionEvent?) {
        event ?: return
        val r = height / 2f
        // coerceAtLeast keeps the span above zero when the view is no wider than it is high.
        val span = (width - 2 * r).coerceAtLeast(1f)
        // The reverse of the thumb placement: width 200 and height 20 give r = 10 and span 180, so
        // a touch at x = 55 gives percent 0.25. Touches beyond the ends clamp to 0 or 1.
        percent = ((event.x - r) / span).coerceIn(0f, 1f)
        invalidate()
        val color = currentColor()
        onColorLightChange?.invoke(color)
        setModel?.postSlideColor(color)
    }
}
