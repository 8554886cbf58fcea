package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bririzo.core.annotation.CPDFLineAnnotation

/** A short line drawn with one line-end style, for the line-end pickers of the shape settings. */
class AttrLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var lineType = CPDFLineAnnotation.LineType.LINETYPE_NONE
    private var enable = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 3f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    /** A disabled picker draws its line greyed out. */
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
        val size = height / 4f
        val start = paddingLeft + size
        val end = width - paddingRight - size
        paint.style = Paint.Style.STROKE
        canvas.drawLine(start, cy, end, cy, paint)
        val path = Path()
        when (lineType) {
            CPDFLineAnnotation.LineType.LINETYPE_ARROW -> {
                canvas.drawLine(end, cy, end - size, cy - size, paint)
                canvas.drawLine(end, cy, end - size, cy + size, paint)
            }
            CPDFLineAnnotation.LineType.LINETYPE_ROPENARROW -> {
                canvas.drawLine(end - size, cy, end, cy - size, paint)
                canvas.drawLine(end - size, cy, end, cy + size, paint)
            }
            CPDFLineAnnotation.LineType.LINETYPE_CLOSEDARROW -> {
                path.moveTo(end, cy); path.lineTo(end - size, cy - size); path.lineTo(end - size, cy + size); path.close()
                canvas.drawPath(path, paint)
            }
            CPDFLineAnnotation.LineType.LINETYPE_RCLOSEDARROW -> {
                path.moveTo(end - size, cy); path.lineTo(end, cy - size); path.lineTo(end, cy + size); path.close()
                canvas.drawPath(path, paint)
            }
            CPDFLineAnnotation.LineType.LINETYPE_SQUARE -> canvas.drawRect(end - size, cy - size / 2, end, cy + size / 2, paint)
            CPDFLineAnnotation.LineType.LINETYPE_CIRCLE -> canvas.drawCircle(end - size / 2, cy, size / 2, paint)
            CPDFLineAnnotation.LineType.LINETYPE_DIAMOND -> {
                path.moveTo(end, cy); path.lineTo(end - size / 2, cy - size / 2); path.lineTo(end - size, cy)
                path.lineTo(end - size / 2, cy + size / 2); path.close()
                canvas.drawPath(path, paint)
            }
            CPDFLineAnnotation.LineType.LINETYPE_BUTT -> canvas.drawLine(end, cy - size, end, cy + size, paint)
            CPDFLineAnnotation.LineType.LINETYPE_SLASH -> canvas.drawLine(end - size / 2, cy + size, end + size / 2, cy - size, paint)
            else -> {}
        }
    }

    companion object {
        /** Every line-end style a picker offers (all but the unknown one). */
        @JvmStatic
        fun getLineTypeList(): List<CPDFLineAnnotation.LineType> =
            CPDFLineAnnotation.LineType.values().filter { it != CPDFLineAnnotation.LineType.LINETYPE_UNKNOWN }
    }
}
