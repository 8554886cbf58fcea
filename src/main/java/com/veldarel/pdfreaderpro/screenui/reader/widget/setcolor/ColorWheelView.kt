/*
 * Holds the picked colour as an HSV triple whose value is always 1. It draws a hue sweep under a
 * white-to-transparent radial fade and places the thumb from hue and saturation. Size-dependent
 * geometry is set in onSizeChanged, and touches map back with the same angle rule: hue grows
 * counterclockwise on screen from 3 o'clock. Down and move go through the TouchHandler, and up
 * goes straight to update, which posts the colour to SetColorModel.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.TouchHandler
import unnamed.TouchUpdatable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * Hue/saturation wheel: the angle is the hue, the distance from the centre the saturation. A touch
 * picks the color under the finger and posts it to the shared SetColorModel.
 */
class ColorWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TouchUpdatable {

    private val hsv = floatArrayOf(0f, 0f, 1f)
    private var setModel: SetColorModel? = null
    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val touchHandler = TouchHandler(this)
    private val center = PointF()
    private var radius = 0f

    fun setSetModel(model: SetColorModel) {
        setModel = model
    }

    /** Moves the thumb to the color's hue and saturation; brightness is left to the slider. */
    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        // The value is pinned to 1, so getColor gives the fully bright colour at the thumb's spot.
        hsv[2] = 1f
        invalidate()
    }

    fun getColor(): Int = Color.HSVToColor(hsv)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        center.set(w / 2f, h / 2f)
        radius = min(w, h) / 2f
        // Hues 0, 300, 240, 180, 120, 60 and 0 run clockwise from 3 o'clock, so on screen hue
        // rises counterclockwise; % 360 turns the first 360 into 0.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf((360f - it * 60f) % 360f, 1f, 1f)) }
        huePaint.shader = SweepGradient(center.x, center.y, hues, null)
        // RadialGradient needs a positive radius, so the saturation shader waits for a real size.
        if (radius > 0) {
            saturationPaint.shader =
                RadialGradient(center.x, center.y, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(center.x, center.y, radius, huePaint)
        canvas.drawCircle(center.x, center.y, radius, saturationPaint)
        val angle = Math.toRadians(-hsv[0].toDouble())
        val d = hsv[1] * radius
        // The angle is negated because screen y points down. Hue 60 gives (0.5, -0.87) times d,
        // which is up and to the right, matching the sweep.
        canvas.drawCircle(center.x + (d * cos(angle)).toFloat(), center.y + (d * sin(angle)).toFloat(), 12f, thumbPaint)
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
        if (radius <= 0) return
        val dx = event.x - center.x
        val dy = event.y - center.y
        // The same rule reversed: a touch up and to the right at 60 degrees gives atan2 = -60, so
        // hue 60. Adding 360 before % 360 keeps the result non-negative.
        hsv[0] = ((-Math.toDegrees(atan2(dy, dx).toDouble()) + 360) % 360).toFloat()
        // Distance over radius, clamped so that touches outside the circle give full saturation.
        hsv[1] = (hypot(dx, dy) / radius).coerceIn(0f, 1f)
        hsv[2] = 1f
        invalidate()
        setModel?.postSetColor(getColor())
    }
}
