/*
 * Draws a level meter: a rectangle inset by paddingSize on every side, split into ten equal cells
 * by nine vertical lines, with each cell filled according to soundSize. Setting soundSize clamps
 * the value and redraws. onDraw maps each cell index and the current level to an entry of colorArr
 * or to defaultColor. onMeasure only raises a too-small height.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class VoiceRecordingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Read only at indexes 0 to 4, so the list must hold at least five entries; changing it takes
     * effect on the next draw.
     */
    var colorArr = arrayListOf(
        Color.parseColor("#330071EE"),
        Color.parseColor("#660071EE"),
        Color.parseColor("#990071EE"),
        Color.parseColor("#CC0071EE"),
        Color.parseColor("#FF0071EE")
    )


    /**
     * Fill for cells the current level does not reach; changing it does not redraw.
     */
    var defaultColor: Int = Color.parseColor("#FFFFFFFF")

    private val shapePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 2f
            color = Color.parseColor("#FF707070")
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
        }
    }

    private val voiceSizePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f
            color = Color.parseColor("#FF707070")
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
        }
    }

    /**
     * Inset in pixels on all four sides; the cells share width minus twice this value, and setting
     * it does not redraw.
     */
    var paddingSize = 50f
    var soundSize = 6
        set(value) {
            // Values above 10 become 10 so the level never exceeds the ten cells.
            field = if (value > 10) {
                10
            } else {
                value
            }
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制外层边框
        canvas.drawRect(
            paddingSize,
            paddingSize,
            (canvas.width - paddingSize),
            (canvas.height - paddingSize),
            shapePaint
        )

        //内层分割
        for (i in 1 until 10) {
            shapePaint.color = Color.parseColor("#33000000")
            //绘制10等分的竖线
            canvas.drawLine(
                i * 1f / 10 * (canvas.width - 2 * paddingSize) + paddingSize,
                paddingSize,
                paddingSize + i * 1f / 10 * (canvas.width - 2 * paddingSize),
                (canvas.height - paddingSize),
                shapePaint
            )
        }
        // Across the branches below, cell i is lit only when i < soundSize and then takes
        // colorArr[min(4, soundSize - 1 - i)], otherwise defaultColor.
        for (i in 0 until  10) {
            // For soundSize = 6, cells 0 and 1 take colorArr[4], cells 2 to 5 take colorArr[3]
            // down to colorArr[0], and cells 6 to 9 keep defaultColor.
            voiceSizePaint.color = when (i) {
                0 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> colorArr[0]
                    2 -> colorArr[1]
                    3 -> colorArr[2]
                    4 -> colorArr[3]
                    5 -> colorArr[4]
                    else -> colorArr[4]
                }

                1 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> colorArr[0]
                    3 -> colorArr[1]
                    4 -> colorArr[2]
                    5 -> colorArr[3]
                    else -> colorArr[4]
                }

                2 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> defaultColor
                    3 -> colorArr[0]
                    4 -> colorArr[1]
                    5 -> colorArr[2]
                    6 -> colorArr[3]
                    else -> colorArr[4]
                }

                3 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> defaultColor
                    3 -> defaultColor
                    4 -> colorArr[0]
                    5 -> colorArr[1]
                    6 -> colorArr[2]
                    7 -> colorArr[3]
                    else -> colorArr[4]
                }

                4 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> defaultColor
                    3 -> defaultColor
                    4 -> defaultColor
                    5 -> colorArr[0]
                    6 -> colorArr[1]
                    7 -> colorArr[2]
                    8 -> colorArr[3]
                    else -> colorArr[4]
                }

                5 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> defaultColor
                    3 -> defaultColor
                    4 -> defaultColor
                    5 -> defaultColor
                    6 -> colorArr[0]
                    7 -> colorArr[1]
                    8 -> colorArr[2]
                    9 -> colorArr[3]
                    // From cell 5 on, else means unlit, so high levels are listed one by one; in
                    // cells 0 to 4, else covers every level that reaches colorArr[4].
                    10 -> colorArr[4]
                    else -> defaultColor
                }

                6 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> defaultColor
                    3 -> defaultColor
                    4 -> defaultColor
                    5 -> defaultColor
                    6 -> defaultColor
                    7 -> colorArr[0]
                    8 -> colorArr[1]
                    9 -> colorArr[2]
                    10 -> colorArr[3]
                    else -> defaultColor
                }

                7 -> when (soundSize) {
                    0 -> defaultColor
                    1 -> defaultColor
                    2 -> defaultColor
                    3 -> defaultColor
                    4 -> defaultColor
                    5 -> defaultColor
                    6 -> defaultColor
                    7 -> defaultColor
                    8 -> colorArr[0]
                    9 -> colorArr[1]
                    10 -> colorArr[2]
                    else -> defaultColor
                }

                8 -> when (soundSize) {
                    9 -> colorArr[0]
                    10 -> colorArr[1]
                    else -> defaultColor
                }

                9 -> when (soundSize) {
                    10 -> colorArr[0]
                    else -> defaultColor
                }
                else -> {
                    defaultColor
                }
            }
            // Cells shrink by 2 pixels on each side so the grid lines stay visible, and extend 2
            // pixels past the top and bottom border, painting over it; with width 600 and
            // paddingSize 50, cell 0 spans x = 52 to 98.
            canvas.drawRect(
                (paddingSize + (i * 1f / 10 * (canvas.width - 2 * paddingSize))) + 2,
                (paddingSize - 2),
                (paddingSize + ((i + 1) * 1f / 10 * (canvas.width - 2 * paddingSize)))-2,
                (canvas.height - paddingSize + 2),
                voiceSizePaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val desiredHeight = 60

        // The spec mode is ignored: a height under 50, such as 0, becomes 60, and larger heights
        // are kept.
        setMeasuredDimension(width, if (height < 50) desiredHeight else height)
    }
}
