/*
 * A selectable tab made of an icon, a label and a divider, configured from XML attributes. The
 * icon, text and text colour are read once in init and pushed into the inflated layout when the
 * view is attached. setCheck then switches the divider and label between the checked brand colour
 * and their normal colours. Attaching applies textColor again, so a checked label colour set
 * before attachment is replaced, while the divider keeps its colour.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutImageTopSelectViewBinding
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class ImageTopSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @DrawableRes
    private var iconRes: Int = R.drawable.ic_settings_bookmark

    private var text: String = ""

    private var normalColor: Int = ContextCompat.getColor(context, R.color.bottom_icon_bg_color)

    private var checkedColor: Int = ContextCompat.getColor(context, R.color.brand_blue)

    private val binding by viewGroupBindingLazy(LayoutImageTopSelectViewBinding::inflate)

    @ColorInt
    private var textColor: Int

    init {
        // The force-dark flag exists only from API 29. Turning it off stops the system from
        // recolouring the configured colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.isForceDarkAllowed = false
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTopText)

        iconRes = typedArray.getResourceId(
            R.styleable.ImageTopText_icon,
            iconRes
        )
        // A missing text attribute gives an empty label rather than null.
        text = typedArray.getString(R.styleable.ImageTopText_text) ?: ""

        textColor = typedArray.getColor(
            R.styleable.ImageTopText_textColor,
            context.getColorCompat(R.color.black_color)
        )
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            imageView.setImageResource(iconRes)
            textView.apply {
                this.text = this@ImageTopSelectView.text
                setTextColor(textColor)
            }
        }
    }

    fun setCheck(check: Boolean) {
        with(binding) {
            divider.apply {
                setBackgroundColor(if (check) checkedColor else normalColor)
            }
            // Unchecking restores the attribute text colour for the label. normalColor applies
            // only to the divider.
            textView.setTextColor(if (check) checkedColor else textColor)
        }
    }
}
