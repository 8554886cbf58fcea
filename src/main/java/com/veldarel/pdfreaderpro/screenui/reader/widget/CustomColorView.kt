/*
 * Draws a colour swatch as a circle centred in the view, with its left half fully opaque and its
 * right half at a chosen alpha, and an optional image in the middle. The colour and alpha live in
 * private fields. The mColor/mAlpha properties and setColor/setAlpha all write those fields, and
 * onDraw reads them on every pass. None of these setters triggers a redraw, so new values show on
 * the next draw. The image is decoded and scaled once, at construction, from XML attributes.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import unnamed.NumberRanges

class CustomColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
        }
    }

    /**
     * The default has a zero alpha byte. onDraw sets the paint alpha after the colour, so only the
     * RGB part of this value is ever used.
     */
    private var color: Int = 0x3D8EFD

    var mColor: Int
        get() = color
        set(value) {
            color = value
        }

    /**
     * Paint alpha for the right half, from 0 to 255. The default of 125 is about half transparent.
     */
    private var alpha = 125

    var mAlpha: Int
        get() = alpha
        set(value) {
            alpha = value
        }

    private var bitmapSize = 30f

    private val bitmapPaint by lazy { Paint().apply { isAntiAlias = true } }

    private var bitmap: Bitmap? = null

    init {
        // A view built in code without attributes keeps bitmap null, so onDraw draws no image.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomColorView)

            bitmapSize =
                typedArray.getDimension(R.styleable.CustomColorView_bitmapSize, bitmapSize)

            val bitmapId = typedArray.getResourceId(
                R.styleable.CustomColorView_bitmap,
                R.drawable.logo
            )
            bitmap = BitmapUtils.scaleToFit(
                BitmapFactory.decodeResource(context.resources, bitmapId),
                bitmapSize, bitmapSize
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth
        val height = measuredHeight
        // Moving the origin to the centre lets the arcs and the image use symmetric offsets. For
        // example, a 100×60 view gets its origin at (50, 30).
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat())
        val radius = (NumberRanges.coerceAtMost(width, height) / 2).toFloat()
        val rectF = RectF(-radius, -radius, radius, radius)
        paint.color = color
        paint.alpha = 255
        // Angles run clockwise from 3 o'clock, so starting at 90° and sweeping 180° covers the
        // left half. useCenter true closes it into a filled half-disc.
        canvas.drawArc(rectF, 90f, 180f, true, paint)
        paint.alpha = alpha
        // The right half runs from 270° back round to 90°. Paint alpha is reset to 255 before the
        // left half on each draw, so this alpha never carries over into it.
        canvas.drawArc(rectF, 270f, 180f, true, paint)

        bitmap?.let {
            if (!it.isRecycled) {
                // Offsetting the top-left corner by half of bitmapSize centres an image of that
                // size on the origin.
                canvas.drawBitmap(it, -bitmapSize / 2, -bitmapSize / 2, bitmapPaint)
            }
        }
    }

    fun setColor(color: Int) {
        this.color = color
        paint.color = color
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }
}
