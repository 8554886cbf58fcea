/*
 * Draws a small marker that shows either a white number on a rounded, theme-colored background or,
 * when no number is set, a centered selection bitmap. setNumber stores the value and invalidates,
 * so onDraw picks the branch on the next pass. On Android Q and later, force dark is turned off
 * once the view is attached, so the system does not recolor these drawings.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.extension.isNightMode
import com.veldarel.pdfreaderpro.utils.extension.themeBackgroundColor

class NumberSelectedView : View {

    private val cornerRadius = 8

    /**
     * Inset in pixels applied to every side of the rounded background.
     */
    private val padding = 1f * 8

    private var selectedBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // The day or night bitmap is chosen once at construction, so a theme change afterwards
        // does not swap it.
        selectedBitmap = BitmapFactory.decodeResource(
            context.resources,
            if (context.isNightMode) R.drawable.ic_oval_select_dark else R.drawable.ic_oval_select
        )
    }

    // -1 draws the selection bitmap instead of a number
    private var number: Int = -1

    fun setNumber(number: Int) {
        this.number = number
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Every value except -1, including 0 and other negatives, is drawn as text.
        if (number != -1) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = context.themeBackgroundColor
            val rect = RectF(padding, padding, measuredWidth - padding, measuredHeight - padding)
            canvas?.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
            val textPaint =
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.FILL
                    color = Color.WHITE
                    textSize = 35f
                    textAlign = Paint.Align.CENTER
                }
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            val targetRect = Rect(0, 0, measuredWidth, measuredHeight)
            // Moves the baseline so the middle of the text box lands on the view's center: with
            // height 100, top -37 and bottom 9, the baseline is 50 + 18.5 - 4.5 = 64.
            val baseLineY = targetRect.centerY() - top / 2 - bottom / 2

            canvas?.drawText(
                number.toString(),
                targetRect.centerX().toFloat(),
                baseLineY,
                textPaint
            )
        } else {
            selectedBitmap?.let {
                // Integer division centers the bitmap; a bitmap larger than the view gets a
                // negative offset and is cropped evenly.
                val targetLeft = (measuredWidth - it.width) / 2
                val targetTop = (measuredHeight - it.height) / 2
                canvas?.drawBitmap(it, targetLeft.toFloat(), targetTop.toFloat(), Paint())
            }
        }
    }
}
