/*
 * A handwriting view that shows an optional background bitmap centred under the strokes drawn by
 * KMWritingView. onDraw paints the background first and the strokes on top, and getBitmap builds
 * the same two layers into a new bitmap and crops it. While a live background is set, the view
 * counts as non-empty, until clear recycles the background.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.briribex.handwriting.KMHandwritingHelper
import com.briribex.handwriting.KMWritingView
import com.briribex.kmpdfreader.util.BitmapLoader

class KMSigntureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KMWritingView(context, attrs, defStyleAttr) {
    /**
     * Owned by this view once set: clear recycles it, so callers must not reuse that bitmap
     * afterwards.
     */
    var backgroudBitmap: Bitmap? = null
    var helper: KMHandwritingHelper? = handwritingHelper
    private var drawCanvas: Canvas? = null
    override fun clear() {
        super.clear()
        if (backgroudBitmap?.isRecycled == false) {
            backgroudBitmap?.recycle()
        }
        backgroudBitmap = null
    }

    override fun isEmpty(): Boolean {
        // A null or recycled background leaves the answer to the strokes alone.
        return if (backgroudBitmap?.isRecycled != false) super.isEmpty() else false
    }

    override fun getBitmap(): Bitmap? {
        val bitmap1 = super.getBitmap()
        // A fresh canvas the size of the view; areas without background or strokes stay
        // transparent.
        val bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawCanvas = Canvas(bitmap2)
        if (handwritingHelper != null) {
            val bitmapRect = handwritingHelper!!.contentRect
            val bitmap3 = backgroudBitmap

            //画背景
            if (bitmap3 != null && !bitmap3.isRecycled) {
                val bitmapWidth = bitmap3.width
                val bitmapHeight = bitmap3.height
                val viewWidth = handwritingHelper!!.viewWidth
                val viewHeight = handwritingHelper!!.viewHeight
                // Centres the background in the helper's view size: an 800x600 view and a 400x200
                // bitmap give left 200, top 200, right 600, bottom 400.
                val left = (viewWidth - bitmapWidth) / 2
                val top = (viewHeight - bitmapHeight) / 2
                val right = (viewWidth + bitmapWidth) / 2
                val bottom = (viewHeight + bitmapHeight) / 2
                val drawRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                // Widens the crop area so parts of the background outside the strokes' bounds are
                // kept.
                bitmapRect.union(drawRect)
                drawCanvas?.drawBitmap(bitmap3, left.toFloat(), top.toFloat(), null)
            }

            drawCanvas?.drawBitmap(bitmap1, 0f, 0f, null)
            return BitmapLoader.cropBitmap(
                bitmap2, Rect(
                    bitmapRect.left.toInt(), bitmapRect.top.toInt(), bitmapRect.right.toInt(), bitmapRect.bottom.toInt()
                )
            )
        }
        return null
    }

    override fun onDraw(canvas: Canvas) {
        if (handwritingHelper != null) {
            val bitmap = backgroudBitmap
            if (bitmap != null && !bitmap.isRecycled) {
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val viewWidth = handwritingHelper!!.viewWidth
                val viewHeight = handwritingHelper!!.viewHeight
                // Uses the same centring as getBitmap, so the on-screen preview matches the
                // exported image.
                val left = (viewWidth - bitmapWidth) / 2
                val top = (viewHeight - bitmapHeight) / 2
                canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
            }
        }
        super.onDraw(canvas)
    }
}
