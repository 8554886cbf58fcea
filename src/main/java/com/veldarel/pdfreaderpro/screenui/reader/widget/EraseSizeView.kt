/*
 * Previews a size as a filled circle centred in the view. updateSize stores a new value and
 * redraws.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class EraseSizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Because the paint is lazy, it takes viewColor at first use. Later changes to viewColor do
     * not reach it.
     */
    val paint: Paint by lazy {
        Paint().apply {
            color = viewColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    var viewColor: Int = Color.parseColor("#D8D8D8")

    var size = 40f

    fun updateSize(radius: Float) {
        // The value is used as a diameter, so updateSize(40f) draws a circle of radius 20.
        size = radius
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val centerX = (canvas.width / 2).toFloat()
        val centerY = (canvas.height / 2).toFloat()

        canvas.drawCircle(centerX, centerY, size / 2, paint)
    }
}
