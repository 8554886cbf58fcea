/*
 * A frame holding one text field for typing a text watermark, centred horizontally below a fixed
 * top margin. Each text or size change runs updateLayout, which sizes the field to its measured
 * text plus padding and stores that same area in contentBounds. onTouchEvent checks a down touch
 * against that area, and onTouchListener gets true when the field is clicked and false when the
 * user taps outside it or presses Enter or Next.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.bririzo.core.annotation.CPDFTextAttribute
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.WarterMarkEditTextBinding
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.SimpleTextWatcher

/**
 * desc   : 文字水印
 */
class WaterMarkTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintText = context.getString(R.string.fillin_watermark)
    private val resources = context.resources
    private val padding = resources.getDimension(R.dimen.dimens_26).toFloat()
    private val topMargin = resources.getDimension(R.dimen.dimens_200).toInt()

    /**
     * Where the field sits in this view's coordinates; only updateLayout writes it, so it stays
     * empty until the first text or size change.
     */
    private val contentBounds = RectF()

    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.RED
    }

    private val binding: WarterMarkEditTextBinding by viewGroupBindingLazy(WarterMarkEditTextBinding::inflate)

    var onTouchListener: ((Boolean) -> Unit)? = null

    /**
     * Size is in pixels; the field is resized at once so its width follows the new glyph size.
     */
    fun setEditSize(size: Float) {
        binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        updateLayout(this@WaterMarkTextView.binding.text.text.toString(), false)
    }

    fun setEditColor(color: Int) {
        binding.text.setTextColor(color)
    }

    fun setEditAlpha(alpha: Float) {
        binding.text.alpha = alpha
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 不让系统强制深色模式改变水印颜色
        if (Build.VERSION.SDK_INT >= 29) {
            isForceDarkAllowed = false
        }
        binding.text.apply {
            typeface =
                CPDFTextAttribute.FontNameHelper.getTypeface(context, WaterMarkAddFragment.fontName)
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    super.onTextChanged(s, start, before, count)
                    when {
                        // Empty text falls back to wrap-content width, so the hint is sized by the
                        // field itself rather than by an empty measurement.
                        s.isNullOrEmpty() -> updateLayout("", true)
                        else -> updateLayout(s.toString(), false)
                    }
                }
            })
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Enter (IME_NULL) and Next report leaving the field, and returning false lets
                    // the default editor handling still run.
                    EditorInfo.IME_NULL, EditorInfo.IME_ACTION_NEXT -> {
                        onTouchListener?.invoke(false)
                        false
                    }
                    else -> false
                }
            }
            clickWithTrigger {
                onTouchListener?.invoke(true)
            }
        }
    }

    private fun updateLayout(text: String, hint: Boolean) {
        binding.text.apply {
            val paint = paint
            // With text measuring 100px and padding 20px the field is 140px wide; the height is
            // the font's ascent-to-descent span plus the same padding above and below.
            val textWidth = paint.measureText(text) + padding * 2
            val textHeight = paint.fontMetrics.run { descent - ascent } + padding * 2
            layoutParams = LayoutParams(
                if (hint) LayoutParams.WRAP_CONTENT else textWidth.toInt(),
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(0, topMargin, 0, 0)
            }
            // Matches CENTER_HORIZONTAL: the left edge is (parent width - field width) / 2, so a
            // 140px field in a 500px view spans 180 to 320.
            contentBounds.set(
                (this@WaterMarkTextView.width - textWidth) / 2,
                topMargin.toFloat(),
                (this@WaterMarkTextView.width - textWidth) / 2 + textWidth,
                topMargin + textHeight
            )
        }
    }

    val content: String
        get() = binding.text.text.toString()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Only the start of a gesture is checked, and only a touch outside the field counts as
            // leaving it; the event still goes on to the default handling.
            if (!contentBounds.contains(event.x, event.y)) {
                onTouchListener?.invoke(false)
            }
        }
        return super.onTouchEvent(event)
    }

}
