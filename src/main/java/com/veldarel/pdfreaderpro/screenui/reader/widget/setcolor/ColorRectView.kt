/*
 * Stacks the palette and the selector at full size and keeps the picked colour as an HSV triple. A
 * touch writes hue and saturation from the finger's position and reports the colour. setColor goes
 * the other way, from a colour to a selector position.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Color field: the hue palette (hue runs from 360 at the left to 0 at the right, white grows
 * toward the bottom) with the ring selector on top. A touch picks the color under the finger.
 */
class ColorRectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val palette = ColorRectPalette(context)
    private val selector = ColorRectSelector(context)
    private var onColorListener: ((Int) -> Unit)? = null
    /**
     * The value stays 1: touches reset it, and placeSelector reads only hue and saturation.
     */
    private val hsv = floatArrayOf(0f, 1f, 1f)

    init {
        addView(palette, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(selector, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnColorListener(listener: (Int) -> Unit) {
        onColorListener = listener
    }

    /** Places the selector on the color's hue and saturation. */
    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        placeSelector()
    }

    private fun placeSelector() {
        if (width == 0 || height == 0) {
            // Before layout there is no size to map onto, so placement waits for a posted retry.
            post { if (width != 0) placeSelector() }
            return
        }
        // With a width of 360 px, hue 270 lands at x = 90. Full saturation is the top edge and
        // zero saturation the bottom.
        selector.setCurrentPoint(PointF((1f - hsv[0] / 360f) * width, (1f - hsv[1]) * height))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0 || height == 0) return false
        // Clamped so that a drag past the edges still maps to a hue within 0 to 360 and a
        // saturation within 0 to 1.
        val x = event.x.coerceIn(0f, width.toFloat())
        val y = event.y.coerceIn(0f, height.toFloat())
        hsv[0] = (1f - x / width) * 360f
        hsv[1] = 1f - y / height
        hsv[2] = 1f
        selector.setCurrentPoint(PointF(x, y))
        // Other actions, such as a cancel, move the selector without reporting a colour.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_MOVE ||
            event.actionMasked == MotionEvent.ACTION_DOWN) {
            onColorListener?.invoke(Color.HSVToColor(hsv))
        }
        // Returning true keeps the move and up events coming after the down.
        return true
    }
}
