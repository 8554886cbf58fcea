/*
 * Draws a sample line for one line-end style: a horizontal stroke across the view, with a marker
 * shape built into a Path at its right end. setArrowType and setEnable only store state and
 * invalidate. onDraw rebuilds the whole picture from that state on every pass and sizes everything
 * from the view's height.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bririzo.core.annotation.CPDFLineAnnotation

/**
 * One row of the line-end picker: a horizontal line whose right end is drawn in the given
 * line type (arrow, square, circle ...). Greyed out when disabled.
 */
class AttrLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * values() keeps the enum's declared order, so list positions follow that order with only the
     * UNKNOWN entry removed.
     */
    companion object {
        /** Every line-end type the picker offers (all but UNKNOWN), in the engine's order. */
        @JvmStatic
        fun getLineTypeList(): List<CPDFLineAnnotation.LineType> =
            CPDFLineAnnotation.LineType.values().filter { it != CPDFLineAnnotation.LineType.LINETYPE_UNKNOWN }
    }

    private var lineType = CPDFLineAnnotation.LineType.LINETYPE_NONE
    private var enable = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
        invalidate()
    }

    fun setArrowType(type: CPDFLineAnnotation.LineType) {
        lineType = type
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (enable) Color.BLACK else Color.LTGRAY
        val cy = height / 2f
        // Every size comes from s, a quarter of the height. The line stops 2s short of the right
        // edge so that reversed arrows, which reach s past the end, still fit. Example: a 200 by
        // 40 view gives s = 10, a line from 10 to 180 and reversed wings reaching 190.
        val s = height / 4f
        val start = s
        val end = width - s * 2
        canvas.drawLine(start, cy, end, cy, paint)
        val path = Path()
        // Only the two closed arrows are filled; every other marker is outlined with the same
        // stroke.
        val closed = lineType == CPDFLineAnnotation.LineType.LINETYPE_CLOSEDARROW ||
            lineType == CPDFLineAnnotation.LineType.LINETYPE_RCLOSEDARROW
        paint.style = if (closed) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
        when (lineType) {
            // The tip sits at the line's end, with the wings s back and s above and below; the
            // open arrow stays an unclosed V.
            CPDFLineAnnotation.LineType.LINETYPE_ARROW, CPDFLineAnnotation.LineType.LINETYPE_CLOSEDARROW -> {
                path.moveTo(end - s, cy - s); path.lineTo(end, cy); path.lineTo(end - s, cy + s)
                if (closed) path.close()
            }
            // Reversed arrows point back along the line, so their wings sit s beyond the end.
            CPDFLineAnnotation.LineType.LINETYPE_ROPENARROW, CPDFLineAnnotation.LineType.LINETYPE_RCLOSEDARROW -> {
                path.moveTo(end + s, cy - s); path.lineTo(end, cy); path.lineTo(end + s, cy + s)
                if (closed) path.close()
            }
            // Square, circle and diamond are centred on the end with a half-size of s/2. Butt and
            // slash are single strokes across the end. NONE and any other type leave the path
            // empty, so nothing is drawn.
            CPDFLineAnnotation.LineType.LINETYPE_SQUARE -> path.addRect(end - s / 2, cy - s / 2, end + s / 2, cy + s / 2, Path.Direction.CW)
            CPDFLineAnnotation.LineType.LINETYPE_CIRCLE -> path.addCircle(end, cy, s / 2, Path.Direction.CW)
            CPDFLineAnnotation.LineType.LINETYPE_DIAMOND -> {
                path.moveTo(end, cy - s / 2); path.lineTo(end + s / 2, cy); path.lineTo(end, cy + s / 2); path.lineTo(end - s / 2, cy); path.close()
            }
            CPDFLineAnnotation.LineType.LINETYPE_BUTT -> { path.moveTo(end, cy - s / 2); path.lineTo(end, cy + s / 2) }
            CPDFLineAnnotation.LineType.LINETYPE_SLASH -> { path.moveTo(end - s / 3, cy + s / 2); path.lineTo(end + s / 3, cy - s / 2) }
            else -> {}
        }
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.STROKE
    }
}
