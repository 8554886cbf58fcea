/*
 * Draws a small preview of a shape-annotation tool (square, circle, plain line or arrow), chosen
 * by shapeType, over an optional translucent rounded highlight shown while choose is true. The
 * square, circle, line and arrow previews take their colors from AnnotDefaultConfig on every draw.
 * The arrow preview draws a head decoration at the bottom-left end of a diagonal and a tail
 * decoration at the top-right end. Each decoration stores where the line should attach in the
 * shared startX/startY/endX/endY fields, and a single line then joins those two points. All
 * geometry scales from shapePadding (measured width / 3.4) and from the measured size, both
 * captured on first use.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.bririzo.core.annotation.CPDFLineAnnotation.LineType
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig.ShapeAnnotationType
import com.veldarel.pdfreaderpro.utils.extension.getViewColor

/**
 * Vẽ preview shape
 * @see AnnotDefaultConfig.ShapeAnnotationType
 */
public class ShapePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read only when the paints below are built; the draw methods then assign paint colors from
     * AnnotDefaultConfig.
     */
    public var shapeLineColor: Int = getViewColor(R.color.tool_shape_line)
    public var shapeBackgroundColor: Int = getViewColor(R.color.tool_shape_background)
    public var shapeType: ShapeAnnotationType = ShapeAnnotationType.SQUARE
    /**
     * Copied into the paints' stroke width at construction; the square and circle previews also
     * use it as the extra inset of the fill inside the outline.
     */
    public var lineWidth: Float = 4f
    /**
     * The setter invalidates, so the highlight appears or disappears on the next frame without a
     * separate redraw call.
     */
    public var choose: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    public var linePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = shapeLineColor
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeWidth = lineWidth

    }

    /**
     * Draws both the connecting line and the head and tail decorations; drawArrowPreview switches
     * its style between STROKE and FILL on every pass.
     */
    public var lineArrowPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = shapeLineColor
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    /**
     * Kept at STROKE so the open V-shaped arrowheads stay open even when lineArrowPaint is set to
     * FILL, which would close and fill the path into a triangle.
     */
    public var lineSingleArrowPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = shapeLineColor
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    public var choosePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = getViewColor(R.color.dark_highlighted_color)
        flags = Paint.ANTI_ALIAS_FLAG
        // Set after color, so the highlight is drawn at 50/255 opacity whatever alpha the color
        // resource carries.
        alpha = 50
        style = Paint.Style.FILL
        strokeWidth = lineWidth
    }

    public var backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = shapeBackgroundColor
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
        // Assigning a new color later, as the square and circle previews do, also replaces this
        // alpha with the alpha of the new color.
        alpha = 120
    }

    /**
     * Lazy, so the size is captured at first access, normally the first onDraw after measuring,
     * and kept for the life of the view.
     */
    private val mWidth by lazy { measuredWidth.toFloat() }
    private val mHeight by lazy { measuredHeight.toFloat() }
    /**
     * Derived from the width only, and also used as the vertical inset; for example a measured
     * width of 102 gives 102 / 3.4 = 30.
     */
    private val shapePadding by lazy {
        ((measuredWidth / 3.4).toFloat())
    }

    init {
        // Opting out of force dark on Android 10 and later keeps the preview colors from being
        // altered by the system dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            isForceDarkAllowed = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The frame is drawn first so that the shape is painted on top of it.
        if (choose) {
            drawChooseFrame(canvas)
        }

        when (shapeType) {
            ShapeAnnotationType.SQUARE -> drawSquarePreview(canvas)
            ShapeAnnotationType.CIRCLE -> drawCirclePreview(canvas)
            // Passing zero coordinates makes drawLineSegment fall back to the default diagonal,
            // and true makes it load the line color from the config first.
            ShapeAnnotationType.LINE -> drawLineSegment(canvas, 0f, 0f, 0f, 0f, true)
            ShapeAnnotationType.ARROW -> drawArrowPreview(canvas)
            else -> {}
        }
    }

    /**
     * Draws the outline inset by shapePadding, then a fill rectangle inset by a further lineWidth
     * so the fill sits inside the stroke.
     */
    private fun drawSquarePreview(canvas: Canvas) {
        linePaint.color = AnnotDefaultConfig.squareLineColorData
            .run {
                AnnotDefaultConfig.withAlpha(color, alpha)
            }

        backgroundPaint.color = AnnotDefaultConfig.squareFillColorData
            .run {
                AnnotDefaultConfig.withAlpha(color, alpha)
            }
        canvas.drawRect(
            shapePadding,
            shapePadding,
            (mWidth - shapePadding),
            (mHeight - shapePadding),
            linePaint
        )

        // With width and height 102, padding 30 and lineWidth 4, the outline spans 30..72 and the
        // fill spans 34..68.
        canvas.drawRect(
            shapePadding + lineWidth,
            shapePadding + lineWidth,
            (mWidth - (shapePadding + lineWidth)),
            (mHeight - (shapePadding + lineWidth)),
            backgroundPaint
        )
    }

    private fun drawCirclePreview(canvas: Canvas) {
        linePaint.color = AnnotDefaultConfig.circleLineColorData
            .run {
                AnnotDefaultConfig.withAlpha(color, alpha)
            }

        backgroundPaint.color = AnnotDefaultConfig.circleFillColorData
            .run {
                AnnotDefaultConfig.withAlpha(color, alpha)
            }

        // The radius comes from the width alone; with width 102 and padding 30 the centre is at
        // (51, 51) and the radius is 21.
        canvas.drawCircle(
            mWidth / 2,
            mHeight / 2,
            (mWidth - (shapePadding * 2)) / 2,
            linePaint
        )

        // The fill radius is the outline radius minus lineWidth, so 17 with lineWidth 4.
        canvas.drawCircle(
            mWidth / 2,
            mHeight / 2,
            ((mWidth - (shapePadding * 2)) / 2) - lineWidth,
            backgroundPaint
        )
    }


    /**
     * Attach points of the connecting line in the arrow preview: start is the top-right tail end,
     * end is the bottom-left head end. The decoration methods write them and drawArrowPreview
     * reads them.
     */
    public var startX: Float = 0f
    public var startY: Float = 0f
    public var endX: Float = 0f
    public var endY: Float = 0f

    /**
     * Inner size of the preview area (measured size minus twice shapePadding), set by
     * drawArrowPreview before any decoration method uses it.
     */
    public var realWidth: Int = 0
    public var realHeight: Int = 0

    /**
     * The parameters shadow the fields of the same names, so this method draws only the
     * coordinates it is given.
     */
    private fun drawLineSegment(
        canvas: Canvas,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        isDrawFromAnnotation: Boolean,
    ) {
        // Only the plain LINE preview asks for this, since drawArrowPreview has already set both
        // line paints' colors.
        if (isDrawFromAnnotation) {
            lineArrowPaint.color = AnnotDefaultConfig.lineColorData
                .run {
                    AnnotDefaultConfig.withAlpha(color, alpha)
                }
            lineSingleArrowPaint.color = lineArrowPaint.color
        }

        // Any unset end point falls back to the full diagonal line
        if ((startX == 0f || startY == 0f || endX == 0f || endY == 0f).axisToInt == 1) {
            canvas.drawLine(
                shapePadding,
                mHeight - shapePadding,
                mWidth - shapePadding,
                shapePadding,
                lineArrowPaint
            )
        } else if ((startX == 0f || startY == 0f || endX == 0f || endY == 0f).axisToInt == 0) {
            // Reached only when all four coordinates are nonzero, because this condition is the
            // exact complement of the first.
            canvas.drawLine(startX, startY, endX, endY, lineArrowPaint)
        }
    }

    /**
     * Open arrowhead at the top-right tip, with arms half the inner size long. With width 102 and
     * padding 30 (inner size 42), the path runs (51, 32.1) → tip (72, 30) → (69.9, 51).
     */
    private fun drawTopSingleArrow(canvas: Canvas) {
        val linePath = Path()
        linePath.moveTo(realWidth * 0.5f + shapePadding, realHeight * 0.05f + shapePadding)
        linePath.lineTo(mWidth - shapePadding, shapePadding)
        linePath.lineTo(realWidth * 0.95f + shapePadding, realHeight * 0.5f + shapePadding)

        canvas.drawPath(linePath, lineSingleArrowPaint)

        // The line starts at the tip itself, since an open arrowhead has no body to stop short of.
        startX = mWidth - shapePadding
        startY = shapePadding
    }

    /**
     * Short cross stroke through the tip, from (w − 1.5p, p) to (w − p, 1.5p); the line then
     * starts at its midpoint.
     */
    private fun drawTopSlash(canvas: Canvas) {
        canvas.drawLine(
            mWidth - shapePadding * 1.5f,
            shapePadding,
            mWidth - shapePadding,
            shapePadding * 1.5f,
            lineArrowPaint
        )

        startX = mWidth - shapePadding * 1.25f
        startY = shapePadding * 1.25f
    }

    /**
     * Circle of radius 0.4p centred at (w − 1.25p, 1.25p). In a square view that centre lies on
     * the diagonal, and the start point at 1.5p sits on the diagonal just inside the circle on the
     * inner side.
     */
    private fun drawTopCircleEnd(canvas: Canvas) {
        canvas.drawCircle(
            mWidth - shapePadding * 1.25f,
            shapePadding * 1.25f,
            shapePadding * 0.4f,
            lineArrowPaint
        )
        startX = mWidth - shapePadding * 1.5f
        startY = shapePadding * 1.5f
    }

    /**
     * Closed right triangle with its right-angle corner at the tip and legs 0.75p long. It is
     * filled or stroked depending on the style chosen in drawArrowPreview.
     */
    private fun drawTopClosedArrow(canvas: Canvas) {
        val path = Path()
        path.moveTo(mWidth - shapePadding * 1.75f, shapePadding)
        path.lineTo(mWidth - shapePadding, shapePadding)
        path.lineTo(mWidth - shapePadding, shapePadding * 1.75f)
        path.close()
        canvas.drawPath(path, lineArrowPaint)

        // The start point lies on the diagonal between the tip and the triangle's long edge, whose
        // midpoint is at 1.375p, so the line stops inside the triangle.
        startX = mWidth - shapePadding * 1.35f
        startY = shapePadding * 1.35f
    }

    /**
     * Square with sides 0.6p spanning 0.95p..1.55p from the top-right corner; the line starts at
     * 1.45p, just inside its inner corner at 1.55p.
     */
    private fun drawTopSquareEnd(canvas: Canvas) {
        val linePath = Path()
        linePath.moveTo(mWidth - shapePadding * 1.55f, shapePadding * 0.95f)
        linePath.lineTo(mWidth - shapePadding * 0.95f, shapePadding * 0.95f)
        linePath.lineTo(mWidth - shapePadding * 0.95f, shapePadding * 1.55f)
        linePath.lineTo(mWidth - shapePadding * 1.55f, shapePadding * 1.55f)
        linePath.close()

        canvas.drawPath(linePath, lineArrowPaint)

        startX = mWidth - shapePadding * 1.45f
        startY = shapePadding * 1.45f
    }

    /**
     * The base runs between two points outside the tip, and the apex at (w − 1.5p, 1.5p) points
     * back along the line; the line starts at 1.4p, just short of the apex.
     */
    private fun drawTopTriangleEnd(canvas: Canvas) {
        val linePath = Path()
        linePath.moveTo(mWidth - shapePadding * 1.25f, shapePadding * 0.75f)
        linePath.lineTo(mWidth - shapePadding * 0.75f, shapePadding * 1.25f)
        linePath.lineTo(mWidth - shapePadding * 1.5f, shapePadding * 1.5f)
        linePath.close()

        canvas.drawPath(linePath, lineArrowPaint)

        startX = mWidth - shapePadding * 1.4f
        startY = shapePadding * 1.4f
    }

    /**
     * Two strokes from (w − 1.5p, p) and (w − p, 1.5p) that meet at (w − 1.6p, 1.6p), which forms
     * an open arrowhead pointing inward; the line starts at that meeting point.
     */
    private fun drawTopReverseArrow(canvas: Canvas) {
        canvas.drawLine(
            mWidth - shapePadding * 1.5f,
            shapePadding,
            mWidth - shapePadding * 1.6f,
            shapePadding * 1.6f,
            lineArrowPaint
        )
        canvas.drawLine(
            mWidth - shapePadding,
            shapePadding * 1.5f,
            mWidth - shapePadding * 1.6f,
            shapePadding * 1.6f,
            lineArrowPaint
        )

        startX = mWidth - shapePadding * 1.6f
        startY = shapePadding * 1.6f
    }

    /**
     * Slanted stroke whose midpoint is (w − 1.25p, 1.25p), which is also where the line starts.
     */
    private fun drawTopSlashLine(canvas: Canvas) {
        canvas.drawLine(
            mWidth - shapePadding * 1.375f,
            shapePadding,
            mWidth - shapePadding * 1.125f,
            shapePadding * 1.5f,
            lineArrowPaint
        )

        startX = mWidth - shapePadding * 1.25f
        startY = shapePadding * 1.25f
    }

    /**
     * Diamond centred at (w − 1.25p, 1.25p) with half-diagonals of 0.5p.
     */
    private fun drawTopDiamond(canvas: Canvas) {
        val path = Path()
        path.moveTo(mWidth - shapePadding * 1.25f, shapePadding * 0.75f)
        path.lineTo(mWidth - shapePadding * 0.75f, shapePadding * 1.25f)
        path.lineTo(mWidth - shapePadding * 1.25f, shapePadding * 1.75f)
        path.lineTo(mWidth - shapePadding * 1.75f, shapePadding * 1.25f)
        path.close()

        canvas.drawPath(path, lineArrowPaint)

        // This point is 0.25p from the centre on each axis, so it lies exactly on the diamond's
        // inner edge.
        startX = mWidth - shapePadding * 1.5f
        startY = shapePadding * 1.5f
    }

    /**
     * Mirror of drawTopSingleArrow at the bottom-left. With inner size 42 and padding 30 the path
     * runs (51, 69.9) → tip (30, 72) → (32.1, 51), and the line ends at the tip.
     */
    private fun drawSingleArrow(canvas: Canvas) {
        val linePath = Path()
        linePath.moveTo(realWidth * 0.5f + shapePadding, realHeight * 0.95f + shapePadding)
        linePath.lineTo(shapePadding, mHeight - shapePadding)
        linePath.lineTo(realWidth * 0.05f + shapePadding, realHeight * 0.5f + shapePadding)

        canvas.drawPath(linePath, lineSingleArrowPaint)
        endX = shapePadding
        endY = mHeight - shapePadding
    }

    /**
     * Mirror of drawTopReverseArrow; both strokes meet at (1.6p, h − 1.6p), where the line ends.
     */
    private fun drawReverseArrow(canvas: Canvas) {
        canvas.drawLine(
            shapePadding * 1.5f,
            mHeight - shapePadding,
            shapePadding * 1.6f,
            mHeight - shapePadding * 1.6f,
            lineArrowPaint
        )
        canvas.drawLine(
            shapePadding,
            mHeight - shapePadding * 1.5f,
            shapePadding * 1.6f,
            mHeight - shapePadding * 1.6f,
            lineArrowPaint
        )
        endX = shapePadding * 1.6f
        endY = mHeight - shapePadding * 1.6f
    }

    /**
     * Closed triangle with its right-angle corner at the bottom-left tip and legs 0.75p long,
     * mirroring drawTopClosedArrow.
     */
    private fun drawClosedArrow(canvas: Canvas) {
        val path = Path()
        path.moveTo(shapePadding, mHeight - shapePadding * 1.75f)
        path.lineTo(shapePadding * 1.75f, mHeight - shapePadding)
        path.lineTo(shapePadding, mHeight - shapePadding)
        path.close()
        canvas.drawPath(path, lineArrowPaint)
        endX = shapePadding * 1.35f
        endY = canvas.height - shapePadding * 1.35f
    }

    /**
     * Mirror of drawTopTriangleEnd, with the apex at (1.5p, h − 1.5p) pointing back along the
     * line.
     */
    private fun drawTriangleEnd(canvas: Canvas) {
        val linePath = Path()
        linePath.moveTo(shapePadding * 0.75f, mHeight - shapePadding * 1.25f)
        linePath.lineTo(shapePadding * 1.25f, mHeight - shapePadding * 0.75f)
        linePath.lineTo(shapePadding * 1.5f, mHeight - shapePadding * 1.5f)
        linePath.close()

        canvas.drawPath(linePath, lineArrowPaint)
        endX = shapePadding * 1.4f
        endY = mHeight - shapePadding * 1.4f
    }

    /**
     * Square with 0.6p sides mirroring drawTopSquareEnd; the line ends just inside its inner
     * corner.
     */
    private fun drawSquareEnd(canvas: Canvas) {
        val linePath = Path()
        linePath.moveTo(shapePadding * 0.95f, mHeight - shapePadding * 1.55f)
        linePath.lineTo(shapePadding * 1.55f, mHeight - shapePadding * 1.55f)
        linePath.lineTo(shapePadding * 1.55f, mHeight - shapePadding * 0.95f)
        linePath.lineTo(shapePadding * 0.95f, mHeight - shapePadding * 0.95f)
        linePath.close()

        canvas.drawPath(linePath, lineArrowPaint)

        endX = shapePadding * 1.45f
        endY = mHeight - shapePadding * 1.45f

    }

    /**
     * Diamond centred at (1.25p, h − 1.25p); the end point lies on its inner edge.
     */
    private fun drawDiamond(canvas: Canvas, isStart: Boolean) {
        val path = Path()
        path.moveTo(shapePadding * 1.25f, mHeight - shapePadding * 1.75f)
        path.lineTo(shapePadding * 1.75f, mHeight - shapePadding * 1.25f)
        path.lineTo(shapePadding * 1.25f, mHeight - shapePadding * 0.75f)
        path.lineTo(shapePadding * 0.75f, mHeight - shapePadding * 1.25f)
        path.close()

        canvas.drawPath(path, lineArrowPaint)
        endX = shapePadding * 1.5f
        endY = mHeight - shapePadding * 1.5f
    }

    /**
     * Circle of radius 0.4p centred at (1.25p, h − 1.25p), mirroring drawTopCircleEnd.
     */
    private fun drawCircleEnd(canvas: Canvas, isStart: Boolean) {
        canvas.drawCircle(
            shapePadding * 1.25f,
            mHeight - shapePadding * 1.25f,
            shapePadding * 0.4f,
            lineArrowPaint
        )
        endX = shapePadding * 1.5f
        endY = mHeight - shapePadding * 1.5f
    }

    /**
     * Cross stroke through the bottom-left tip; the line ends at its midpoint.
     */
    private fun drawButt(canvas: Canvas) {
        canvas.drawLine(
            shapePadding,
            mHeight - shapePadding * 1.5f,
            shapePadding * 1.5f,
            mHeight - shapePadding,
            lineArrowPaint
        )
        endX = shapePadding * 1.25f
        endY = mHeight - shapePadding * 1.25f
    }

    /**
     * Slanted stroke whose midpoint (1.25p, h − 1.25p) is where the line ends.
     */
    private fun drawSlash(canvas: Canvas) {
        canvas.drawLine(
            shapePadding * 1.125f,
            mHeight - shapePadding * 1.5f,
            shapePadding * 1.375f,
            mHeight - shapePadding,
            lineArrowPaint
        )
        endX = shapePadding * 1.25f
        endY = mHeight - shapePadding * 1.25f
    }

    /**
     * Maps true to 1 and false to 0 for the comparisons in drawLineSegment.
     */
    private val Boolean.axisToInt: Int
        get() = when (this) {
            true -> 1
            else -> 0
        }

    /**
     * Draws the head decoration, then the tail decoration, then the connecting line, because the
     * line needs the attach points the two decorations store.
     */
    private fun drawArrowPreview(canvas: Canvas) {
        // Every pass starts from zeros; each head branch, including the fallback, then sets end,
        // and each tail branch sets start.
        startX = 0f
        startY = 0f
        endX = 0f
        endY = 0f

        // Must be set before the head and tail branches, because the open arrowheads size their
        // arms from these values; with width 102 and padding 30 both become 42.
        realWidth = (mWidth - shapePadding * 2).toInt()
        realHeight = (mHeight - shapePadding * 2).toInt()

        // FILL when defaultAlpha is nonzero, so closed heads such as triangles, squares, diamonds
        // and circles are solid; with zero they are outlined. Plain strokes drawn with drawLine
        // look the same in either style.
        lineArrowPaint.style = if (AnnotDefaultConfig.defaultAlpha == 0) {
            Paint.Style.STROKE
        } else {
            Paint.Style.FILL
        }

        lineArrowPaint.color = AnnotDefaultConfig.lineColorData
            .run {
                AnnotDefaultConfig.withAlpha(color, alpha)
            }
        lineSingleArrowPaint.color = lineArrowPaint.color

        when (AnnotDefaultConfig.lineHeadType) {
            LineType.LINETYPE_ARROW -> {
                drawSingleArrow(canvas)
            }

            LineType.LINETYPE_CLOSEDARROW -> {
                drawClosedArrow(canvas)
            }

            LineType.LINETYPE_BUTT -> {
                drawButt(canvas)
            }

            LineType.LINETYPE_ROPENARROW -> {
                drawReverseArrow(canvas)
            }

            LineType.LINETYPE_RCLOSEDARROW -> {
                drawTriangleEnd(canvas)
            }

            LineType.LINETYPE_SQUARE -> {
                drawDiamond(canvas, false)
            }

            LineType.LINETYPE_DIAMOND -> {
                drawSquareEnd(canvas)
            }

            LineType.LINETYPE_CIRCLE -> {
                drawCircleEnd(canvas, false)
            }

            LineType.LINETYPE_SLASH -> {
                drawSlash(canvas)
            }

            else -> {
                // No decoration: the line runs all the way to the bottom-left end of the default
                // diagonal.
                endX = shapePadding
                endY = mHeight - shapePadding
            }
        }

        when (AnnotDefaultConfig.lineTailType) {
            LineType.LINETYPE_ARROW -> {
                drawTopSingleArrow(canvas)
            }

            LineType.LINETYPE_CLOSEDARROW -> {
                drawTopClosedArrow(canvas)
            }

            LineType.LINETYPE_BUTT -> {
                drawTopSlash(canvas)
            }

            LineType.LINETYPE_ROPENARROW -> {
                drawTopReverseArrow(canvas)
            }

            LineType.LINETYPE_RCLOSEDARROW -> {
                drawTopTriangleEnd(canvas)
            }

            LineType.LINETYPE_SQUARE -> {
                drawTopDiamond(canvas)
            }

            LineType.LINETYPE_DIAMOND -> {
                drawTopSquareEnd(canvas)
            }

            LineType.LINETYPE_CIRCLE -> {
                drawTopCircleEnd(canvas)
            }

            LineType.LINETYPE_SLASH -> {
                drawTopSlashLine(canvas)
            }


            else -> {
                // No decoration: the line starts at the top-right end of the default diagonal.
                startX = mWidth - shapePadding
                startY = shapePadding
            }
        }

        // False because both paint colors were already set above; any attach coordinate equal to
        // zero makes the line fall back to the default diagonal.
        drawLineSegment(canvas, startX, startY, endX, endY, false)
    }

    /**
     * Full-width rounded rectangle inset 10 px at the top and bottom, with corner radius 45.
     */
    private fun drawChooseFrame(canvas: Canvas) {
        canvas.drawRoundRect(
            RectF(
                0f,10f, mWidth, mHeight - 10f
            ), 45f, 45f, choosePaint
        )
    }

    /** Marks the shape chosen (or not) and redraws it. */
    @JvmName("chooseAndRedraw")
    public fun setChoose(choose: Boolean) {
        // Kotlin callers use setChoose, while the JVM name chooseAndRedraw keeps this function
        // from clashing with the generated setter of choose, which has the same signature.
        this.choose = choose
        invalidate()
    }

    /**
     * Called with no arguments, it resets the view to a square preview with line width 3 and then
     * schedules a redraw.
     */
    public fun configure(
        shapeType: ShapeAnnotationType = ShapeAnnotationType.SQUARE,
        shapeLineColor: Int = getViewColor(R.color.tool_shape_line),
        shapeBackgroundColor: Int = getViewColor(R.color.tool_shape_background),
        lineWidth: Float = 3f
    ) {
        this.shapeType = shapeType
        this.shapeLineColor = shapeLineColor
        this.shapeBackgroundColor = shapeBackgroundColor
        this.lineWidth = lineWidth
        invalidate()
    }
}
