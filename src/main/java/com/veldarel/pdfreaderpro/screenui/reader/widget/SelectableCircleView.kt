/*
 * Draws a color swatch: an optional rounded highlight background, an outer ring, a centered
 * eraser-flag bitmap and a filled inner circle. The inner circle uses the public paint, which
 * setColorAndAlpha updates before asking for a redraw. Setting mIsDrawRect also triggers a redraw.
 * onDraw picks the ring color again on every pass, so a theme change shows on the next redraw.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import unnamed.ThemeUtils
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat

class SelectableCircleView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
	var mIsDrawRect: Boolean = false
		set(value) {
			field = value
			invalidate()
		}

	private val whiteStrikeColorLazy = lazy {
		context.getColorCompat(R.color.pdf_selectable_fillBrightBorderColor)
	}
	private val blackStrikeColorLazy = lazy {
		context.getColorCompat(R.color.pdf_selectable_fillBorderColor)
	}

	private val paintLazy = lazy {
		Paint().apply {
			isAntiAlias = true
			flags = Paint.ANTI_ALIAS_FLAG
			style = Paint.Style.FILL
		}
	}

	private val outCirclePaintLazy = lazy {
		Paint().apply {
			isAntiAlias = true
			flags = Paint.ANTI_ALIAS_FLAG
			style = Paint.Style.STROKE
		}
	}

	private val bgPaintLazy = lazy {
		Paint().apply {
			isAntiAlias = true
			flags = Paint.ANTI_ALIAS_FLAG
			style = Paint.Style.FILL
			color = context.getColorCompat(R.color.pdf_selected_ColorButtonHighlight)
		}
	}
	private val bitmapPaint = Paint()
	private val bitmapSize: Int =
		context.resources.getDimensionPixelSize(R.dimen.readerSettingThicknessCommonSize)
	/**
	 * Decoded and scaled once at construction to a bitmapSize square; if this is null, onDraw
	 * skips the bitmap.
	 */
	private val bitmap = BitmapUtils.scaleToFit(
		BitmapFactory.decodeResource(context.resources, R.drawable.annotation_eraser_flag_image),
		bitmapSize.toFloat(),
		bitmapSize.toFloat()
	)

	init {
		// Add exemption that when user has enabled "Force Dark" we want this view to never be affected by it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			this.isForceDarkAllowed = false
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val w = measuredWidth
		val h = measuredHeight
		val cx = (w / 2).toFloat()
		val cy = (h / 2).toFloat()
		// The radius is 75% of half the smaller side. For example, a 100x80 view gives cx=50,
		// cy=40 and r=0.75*40=30.
		val r = 0.75f * if (w < h) cx else cy
		canvas.save()
		if (mIsDrawRect) {
			canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(), 15f, 15f, bgPaintLazy.value)
		}
		val outCirclePaint = outCirclePaintLazy.value
		outCirclePaint.color = if (ThemeUtils.isDarkMode(context)) {
			blackStrikeColorLazy.value
		} else {
			whiteStrikeColorLazy.value
		}
		// The stroke is 10% of the radius (3px when r=30) and is centered on the circle, so half
		// of it lies outside r.
		outCirclePaint.strokeWidth = r * 0.1f
		canvas.drawCircle(cx, cy, r, outCirclePaint)
		bitmap?.let { bm ->
			canvas.drawBitmap(bm, (w - bitmapSize) / 2f, (h - bitmapSize) / 2f, bitmapPaint)
		}
		// The fill is drawn after the bitmap at 95% of r, so the bitmap shows only as far as the
		// fill's alpha lets it through.
		canvas.drawCircle(cx, cy, r * 0.95f, paint)
		canvas.restore()
	}

	val paint: Paint
		get() = paintLazy.value

	/**
	 * Null data is ignored. Alpha is set after color because a Paint color carries its own alpha,
	 * which would otherwise replace it.
	 */
	fun setColorAndAlpha(data: AnnotationColorData?) {
		data ?: return
		paint.color = data.color
		paint.alpha = data.alpha
		invalidate()
	}
}
