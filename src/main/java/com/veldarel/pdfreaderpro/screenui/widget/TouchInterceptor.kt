/*
 * A draggable panel view that draws an optional bitmap centred near its top and can be pulled up
 * or down by a touch that starts on a handle area around that bitmap. Each move changes offsetY,
 * and the overridden layout uses offsetY as the view's top edge while keeping its bottom. Dragging
 * down near the screen bottom fires closeCallBack. Dragging up is stopped once the visible height
 * exceeds four fifths of the screen. setExpanded resets the sizes before fading in.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import com.veldarel.pdfreaderpro.utils.extension.fadeIn
import com.veldarel.pdfreaderpro.utils.extension.fadeOut

class TouchInterceptor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var clickCallBack: (() -> Unit)? = null
    var closeCallBack: (() -> Unit)? = null
    //the distance of the bitmap and the top of this view
    private val bitmapTopMargin = 10f
    //the min size of bitmap
    private val bitmapSize = 50

    private val factory = 3

    /**
     * Handle hit area in view coordinates, rebuilt in layout whenever it is empty. For a 40x20
     * bitmap in a 400px-wide view it becomes (160, 0, 240, 60).
     */
    private var bounds: Rect? = Rect()

    private var dragging = false

    private var lastY = 0

    /**
     * -1 means unset, so the first layout adopts the top given by the parent.
     */
    private var offsetY = -1

    private var bitmap: Bitmap? = null

    private var minDragDistance = ScreenUtils.dpToPx(context, 50f)

    private var maxDragHeight = ScreenUtils.dpToPx(context, 200f)

    private var screenHeight = ScreenUtils.getScreenHeight(context)

    /**
     * Integer division, so 2000 gives 1600 but 1999 gives 1596.
     */
    private var maxOffsetY = screenHeight / 5 * 4

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TouchInterceptor)
            bitmap = BitmapFactory.decodeResource(
                context.resources, typedArray
                    .getResourceId(R.styleable.TouchInterceptor_interceptor_bitmap, 0)
            )
            val color =
                typedArray.getColor(R.styleable.TouchInterceptor_interceptor_bg, Color.TRANSPARENT)
            setBackgroundColor(color)
            typedArray.recycle()
        }
    }

    fun setExpanded(expand: Boolean) {
        if (expand) {
            refreshSizes()
            fadeIn(this)
        } else {
            fadeOut(this)
        }
    }

    fun refreshSizes() {
        screenHeight = ScreenUtils.getScreenHeight(context)
        maxOffsetY = screenHeight / 5 * 4
        // Places the top so that maxDragHeight stays visible. Clearing bounds forces the next
        // layout to recompute the handle.
        offsetY = screenHeight - maxDragHeight
        bounds?.setEmpty()
        requestLayout()
        invalidate()
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        bitmap?.let {
            canvas?.drawBitmap(
                it,
                (measuredWidth / 2 - it.width / 2).toFloat(),
                bitmapTopMargin,
                null
            )
        }
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        if (offsetY < 0) {
            offsetY = t
        }
        // Only the top is moved, so the view's height changes as offsetY changes.
        super.layout(l, offsetY, r, b)
        if (bounds != null && bounds!!.isEmpty) {
            // Without a bitmap, the handle falls back to 50px on each side.
            val y = bitmap?.let { it.height } ?: bitmapSize
            val x = bitmap?.let { it.width } ?: bitmapSize
            bounds?.apply {
                set(measuredWidth / 2 - x, 0, measuredWidth / 2 + x, y * factory)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bounds?.setEmpty()
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Fires on every press, including presses outside the handle.
                clickCallBack?.invoke()
                // Presses outside the handle are consumed but never start a drag.
                if (bounds != null && !bounds!!.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
                    dragging = false
                    return true
                }
                dragging = true
                lastY = motionEvent.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val detY = motionEvent.rawY.toInt() - lastY
                    // Also fires when detY is zero, so holding still near the bottom keeps calling
                    // closeCallBack on each move.
                    if (screenHeight - offsetY < minDragDistance && detY >= 0) {
                        closeCallBack?.invoke()
                    }
                    // Returns before lastY is updated, so later moves are still measured from the
                    // last accepted position.
                    if (screenHeight - offsetY > maxOffsetY && detY <= 0) {
                        return true
                    }
                    lastY = motionEvent.rawY.toInt()
                    offsetY += detY
                    requestLayout()
                    invalidate()
                }
            }
        }
        // Every event is consumed, so touches never reach the views underneath.
        return true
    }
}
