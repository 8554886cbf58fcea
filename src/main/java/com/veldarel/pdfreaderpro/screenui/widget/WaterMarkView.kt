/*
 * Shows a single watermark, either text or a bitmap, placed at mCenterPoint with a rotation and a
 * scale, and lets the user drag, pinch and twist it. The setters store content and style, then
 * invalidate. onDraw measures the content through measureContent, then draws it translated,
 * rotated and scaled, with a dashed border unless in preview mode. onTouchEvent updates
 * mCenterPoint, mScale and mDegree from the gesture and, on release, reports either the new scale
 * and centre or a tap on the content. A bitmap is drawn instead of text whenever it is set and not
 * recycled.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The watermark on the page preview: a text or an image drawn around mCenterPoint, scaled by
 * mScale and turned by mDegree (clockwise, degrees). One finger moves it; two fingers scale and
 * turn it; a tap on it calls the draw-area callback. A preview (initPreview...) takes no touches.
 */
class WaterMarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        val defaultText: String = "Watermark"
    }

    var mBitmap: Bitmap? = null
        private set
    /**
     * Shared by drawing and touch handling. A bitmap is scaled on the canvas, while text is scaled
     * through its font size. A pinch keeps the scale between 0.1 and 10.
     */
    var mScale = 1f
    var mDegree = 0f
    /**
     * Centre in view coordinates; drags keep it inside the view's bounds.
     */
    val mCenterPoint = PointF()

    /** mDegree in radians. */
    val radian: Float
        get() = Math.toRadians(mDegree.toDouble()).toFloat()

    private var text: String? = null
    private var textColor = Color.BLACK
    private var textSize = 0f
    private var contentAlpha = 1f
    /**
     * Set by the initPreview methods and never cleared here; it hides the border and turns off
     * touch handling.
     */
    private var preview = false

    private var actionCallback: ((Float, PointF) -> Unit)? = null
    private var clickDrawAreaCallback: (() -> Unit)? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
        strokeWidth = 2f
        pathEffect = DashPathEffect(floatArrayOf(8f, 6f), 0f)
    }
    private val contentRect = RectF()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Gesture state: the down and last positions for a drag, and the finger span, angle, scale and
     * degree captured when the second finger lands.
     */
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    private var startSpan = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startDegree = 0f

    fun setTextStyle(text: String, color: Int, textSize: Float, textAlpha: Float) {
        this.text = text
        this.textColor = color
        this.textSize = textSize
        this.contentAlpha = textAlpha
        // Clearing the bitmap makes the text the drawn content.
        mBitmap = null
        // New content is laid out again: the screen places the text once that layout is done.
        requestLayout()
        invalidate()
    }

    fun setColorAndAlpha(color: Int, alpha: Float) {
        textColor = color
        contentAlpha = alpha
        invalidate()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        mBitmap = bitmap
        // A null bitmap keeps any existing text, which is then drawn instead.
        if (bitmap != null) {
            text = null
        }
        invalidate()
    }

    fun setImageAlpha(alpha: Float) {
        contentAlpha = alpha
        invalidate()
    }

    fun setCenter(center: PointF) {
        mCenterPoint.set(center.x, center.y)
        invalidate()
    }

    /** Called when a move, scale or turn ends, with the scale and the centre. */
    fun setUpActionCallback(callback: (scale: Float, center: PointF) -> Unit) {
        actionCallback = callback
    }

    fun setClickDrawAreaCallback(callback: () -> Unit) {
        clickDrawAreaCallback = callback
    }

    fun initPreviewTextWaterMark(
        text: String, color: Int, textSize: Float, alpha: Float, degree: Float, scale: Float, center: PointF
    ) {
        // The preview flag and placement are set first, so the redraw that setTextStyle triggers
        // already uses them.
        preview = true
        mDegree = degree
        mScale = scale
        mCenterPoint.set(center.x, center.y)
        setTextStyle(text, color, textSize, alpha)
    }

    fun initPreviewImageBitmap(bitmap: Bitmap?, alpha: Float, degree: Float, scale: Float, center: PointF) {
        preview = true
        mDegree = degree
        mScale = scale
        mCenterPoint.set(center.x, center.y)
        contentAlpha = alpha
        setImageBitmap(bitmap)
    }

    /** The content's size at scale 1, or false when there is nothing to draw. */
    private fun measureContent(): Boolean {
        val bitmap = mBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            contentRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            return true
        }
        val content = text
        if (content.isNullOrEmpty()) {
            return false
        }
        // The text size is multiplied by mScale here, so the text rect is already scaled. The
        // bitmap rect stays at the bitmap's own pixel size and is scaled on the canvas.
        textPaint.textSize = textSize * mScale
        val metrics = textPaint.fontMetrics
        contentRect.set(0f, 0f, textPaint.measureText(content), metrics.descent - metrics.ascent)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!measureContent()) {
            return
        }
        // Example: a contentAlpha of 0.5 gives 127. For text this value multiplies the colour's
        // own alpha, so an opaque colour also ends at 127.
        val alpha = (contentAlpha.coerceIn(0f, 1f) * 255).toInt()
        canvas.save()
        canvas.translate(mCenterPoint.x, mCenterPoint.y)
        canvas.rotate(mDegree)
        val bitmap = mBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            canvas.scale(mScale, mScale)
            bitmapPaint.alpha = alpha
            canvas.drawBitmap(bitmap, -contentRect.width() / 2, -contentRect.height() / 2, bitmapPaint)
            if (!preview) {
                canvas.drawRect(-contentRect.width() / 2, -contentRect.height() / 2,
                    contentRect.width() / 2, contentRect.height() / 2, borderPaint)
            }
        } else {
            textPaint.color = textColor
            textPaint.alpha = Color.alpha(textColor) * alpha / 255
            val metrics = textPaint.fontMetrics
            // The baseline sits at minus (ascent + descent) / 2, which centres the glyphs
            // vertically; with ascent -30 and descent 8 it is 11, so the text spans -19 to 19.
            canvas.drawText(text ?: "", -contentRect.width() / 2,
                -(metrics.ascent + metrics.descent) / 2, textPaint)
            if (!preview) {
                canvas.drawRect(-contentRect.width() / 2, -contentRect.height() / 2,
                    contentRect.width() / 2, contentRect.height() / 2, borderPaint)
            }
        }
        canvas.restore()
    }

    /** Whether (x, y) falls on the drawn content, taking the turn and scale into account. */
    private fun hitsContent(x: Float, y: Float): Boolean {
        if (!measureContent()) {
            return false
        }
        val dx = x - mCenterPoint.x
        val dy = y - mCenterPoint.y
        // Rotates the touch offset back by the watermark's angle into the content's own frame. At
        // 90 degrees, a point 10 right of the centre maps to (0, -10), which is above the centre
        // in the unrotated content.
        val r = -radian
        val lx = (dx * Math.cos(r.toDouble()) - dy * Math.sin(r.toDouble())).toFloat()
        val ly = (dx * Math.sin(r.toDouble()) + dy * Math.cos(r.toDouble())).toFloat()
        // Only the bitmap rect needs mScale, since the text rect was measured at the scaled font
        // size.
        val factor = if (mBitmap != null) mScale else 1f
        return Math.abs(lx) <= contentRect.width() * factor / 2 && Math.abs(ly) <= contentRect.height() * factor / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false in preview lets the touches pass to the views underneath.
        if (preview) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                moved = false
            }

            // Only the second finger starts a pinch. Setting moved makes the release report the
            // new scale instead of counting as a tap.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startSpan = span(event)
                startAngle = angle(event)
                startScale = mScale
                startDegree = mDegree
                moved = true
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    // A zero starting span, with both fingers on one point, skips scaling so there
                    // is no division by zero. Example: scale 1 with a span going from 200 to 300
                    // gives 1.5.
                    if (startSpan > 0f) {
                        mScale = (startScale * span(event) / startSpan).coerceIn(0.1f, 10f)
                    }
                    mDegree = startDegree + angle(event) - startAngle
                    invalidate()
                } else {
                    // A single finger moves nothing until it has gone past the touch slop from
                    // where it came down, so small jitters still count as a tap.
                    if (!moved && hypot(event.x - downX, event.y - downY) > touchSlop) {
                        moved = true
                    }
                    if (moved) {
                        mCenterPoint.offset(event.x - lastX, event.y - lastY)
                        mCenterPoint.set(mCenterPoint.x.coerceIn(0f, width.toFloat()),
                            mCenterPoint.y.coerceIn(0f, height.toFloat()))
                        invalidate()
                    }
                }
                // Updated in both branches so that a drag continues from the latest position after
                // a pinch.
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The finger that stays takes over the move without a jump.
                val staying = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(staying)
                lastY = event.getY(staying)
            }

            MotionEvent.ACTION_UP -> {
                if (moved) {
                    // A copy of the centre is passed, so the receiver cannot change mCenterPoint
                    // through it.
                    actionCallback?.invoke(mScale, PointF(mCenterPoint.x, mCenterPoint.y))
                } else if (hitsContent(event.x, event.y)) {
                    clickDrawAreaCallback?.invoke()
                }
            }
        }
        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // view.
        return true
    }

    private fun span(event: MotionEvent) =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    /**
     * Angle of the line from the first pointer to the second, in degrees from -180 to 180.
     */
    private fun angle(event: MotionEvent) = Math.toDegrees(
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()
}
