/*
 * Draws one sine-like wave across the view as two relative quadratic arcs, stroked with lineColor,
 * lineAlpha and lineWidth. In Normal mode the path is stroked once at constant width. In PenStroke
 * mode it is inset by lineWidth on each side, sampled into pointCount points and drawn as short
 * segments that taper over the second half. The setters write straight into the shared lazy Paint;
 * only drawType calls invalidate.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class SineCurveView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

	var lineColor: Int = Color.RED
		set(value) {
			field = value
			// A Paint color includes alpha, so this replaces any alpha set through lineAlpha; set
			// lineAlpha afterwards to keep it.
			paint.color = lineColor
		}
	var lineAlpha: Int = 0xFF
		set(value) {
			field = value
			paint.alpha = value
		}
	var lineWidth: Float = 20f
		set(value) {
			field = value
			paint.strokeWidth = value
		}
	var drawType = DrawType.PenStroke
		set(value) {
			field = value
			invalidate()
		}

	private val paint by lazy {
		Paint().apply {
			color = lineColor
			alpha = lineAlpha
			strokeWidth = lineWidth
			style = Paint.Style.STROKE
			strokeCap = Paint.Cap.ROUND
			strokeJoin = Paint.Join.ROUND
			isAntiAlias = true
		}
	}
	private val amplitude = 70F // 振幅
	private val pointCount = 100
	private val points = arrayListOf<PointF>()
	private val halfPointCount = 50
	private val fadePercent = 50f

	enum class DrawType {
		Normal,
		PenStroke
	}

	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		val path = Path()
		var w = width
		var startX = 0f
		if (drawType == DrawType.PenStroke) {
			startX = lineWidth
			// Insets both ends by lineWidth. For example, width 300 and lineWidth 20 give
			// startX=20 and w=260.
			w = (w - 2 * lineWidth).toInt()
		}
		path.moveTo(startX, (height / 2).toFloat()) // Move to the starting point.
		// Both arcs are relative: the first bulges up by amplitude to the midpoint, and the second
		// dips down and ends w pixels from startX on the center line.
		path.rQuadTo((w / 4).toFloat(), -amplitude, (w / 2).toFloat(), 0f) // The first small arc.
		path.rQuadTo((w / 4).toFloat(), amplitude, (w / 2).toFloat(), 0f) // The second corner arc.
		if (drawType == DrawType.Normal) {
			// Restores the width, because PenStroke leaves the paint at the last tapered value.
			paint.strokeWidth = lineWidth
			canvas.drawPath(path, paint)
		} else {
			val pathMeasure = PathMeasure(path, false)
			// This is the spacing between samples. Index i sits at i/100 of the path, so the last
			// sample falls 1% short of the end.
			val length = pathMeasure.length / pointCount
			points.clear()
			for (i in 0 until pointCount) {
				val postion = FloatArray(2)
				pathMeasure.getPosTan(length * i, postion, null)
				points.add(PointF(postion[0], postion[1]))
			}
			// The first segment runs from point 0 to itself, so the round cap draws only a dot.
			var lastPoint = points[0]
			points.forEachIndexed { index, point ->
				paint.strokeWidth = if (index < halfPointCount) {
					lineWidth
				} else {
					// Index 50 gives the full width and index 99 gives lineWidth*(1-0.98*0.8).
					// With lineWidth 20 that is about 4.3.
					lineWidth - (index - fadePercent) / fadePercent * lineWidth * 0.8f
				}
				canvas.drawLine(lastPoint.x, lastPoint.y, point.x, point.y, paint)
				lastPoint = point
			}
		}
	}
}
