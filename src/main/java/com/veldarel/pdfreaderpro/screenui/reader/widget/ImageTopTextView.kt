/*
 * Compound view that reads an icon, a label, colours and an icon size from XML attributes, stores
 * them in fields, and applies them to an inflated image-and-text layout. The constructor's init
 * block fills the fields. Each attach to a window then copies them into the child views.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.R.styleable
import com.veldarel.pdfreaderpro.databinding.LayoutImageTextViewBinding
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import com.veldarel.pdfreaderpro.R

class ImageTopTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var imageResource: Int = R.drawable.ic_rotate
    private var text: String = ""
    private var textColor: Int = 0
    private var backgroundColor: Int = 0
    /**
     * Fallback size in pixels from the shared dimension resource. Init replaces it with the
     * attribute value, or with the same default.
     */
    private var imageWidth = context.resources.getDimension(R.dimen.image_top_text_icon_size)
    private var imageHeight = context.resources.getDimension(R.dimen.image_top_text_icon_size)
    private val binding by viewGroupBindingLazy(LayoutImageTextViewBinding::inflate)

    init {
        // Attribute indices follow the ImageTopText styleable declaration
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, styleable.ImageTopText)
        // Index mapping: 5 is the icon, 0 the text, 1 the text colour, 4 the background, 3 the
        // width and 2 the height.
        imageResource = attributes.getResourceId(5, R.drawable.ic_rotate)
        text = attributes.getString(0) ?: ""
        textColor = attributes.getColor(1, context.getColorCompat(R.color.image_top_text))
        backgroundColor = attributes.getColor(4, context.getColorCompat(R.color.colorAccent))
        imageWidth = attributes.getDimension(3, context.resources.getDimension(R.dimen.image_top_text_icon_size))
        imageHeight = attributes.getDimension(2, context.resources.getDimension(R.dimen.image_top_text_icon_size))
        // All reads must come before this call, because the array is handed back here.
        attributes.recycle()
    }

    /**
     * Runs on every attach, so the stored values are applied again after a detach and reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundColor(backgroundColor)
        binding.apply {
            // The float dimensions are truncated, so 24.7 becomes 24 pixels.
            imageView.layoutParams.width = imageWidth.toInt()
            imageView.layoutParams.height = imageHeight.toInt()
            imageView.setImageResource(imageResource)
            textView.text = text
            textView.setTextColor(textColor)
        }
    }
}
