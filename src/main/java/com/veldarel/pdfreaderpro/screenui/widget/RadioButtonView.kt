/*
 * A label beside an icon, colored and imaged by a selected state. The label and an initial
 * selected flag come from the RadioButtonStyle attributes, and each attach applies them.
 * updateSelection changes only the label color and icon. The stored flag is set only from the
 * attribute, so it is what every attach applies.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.RadioButtonLayoutBinding
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

/**
 * Custom radio button with a label and a selection image.
 */
class RadioButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewGroupBindingLazy(RadioButtonLayoutBinding::inflate)
    private var text: String? = ""
    private var selected: Boolean = false
    /**
     * The colors and drawables are resolved lazily on first use, which is the first
     * updateSelection, and are then reused for this view.
     */
    private val selectedColor by lazy { context.getColorCompat(R.color.main_blue) }
    private val normalColor by lazy { context.getColorCompat(R.color.gray_44) }
    private val selectedImage by lazy { ContextCompat.getDrawable(context, R.drawable.shape_controbutton_select) }
    private val normalImage by lazy { ContextCompat.getDrawable(context, R.drawable.shape_controbutton_normal) }

    init {
        attrs?.apply {
            val typed = context.obtainStyledAttributes(this, R.styleable.RadioButtonStyle)
            text = typed.getString(1)
            // Defaults to unselected when the attribute is missing.
            selected = typed.getBoolean(0, false)
            typed.recycle()

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.apply {
            label.text = text
            updateSelection(selected)
        }
    }

    /**
     * Does not store isSelected; it only repaints, so callers keep their own selection state.
     */
    fun updateSelection(isSelected: Boolean) {
        binding.apply {
            label.setTextColor(if (isSelected) selectedColor else normalColor)
            icon.setImageDrawable(if (isSelected) selectedImage else normalImage)
        }
    }

}
