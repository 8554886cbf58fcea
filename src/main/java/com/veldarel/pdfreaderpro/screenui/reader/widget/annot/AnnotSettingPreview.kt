/*
 * Shows one preview image whose drawable comes from the preview attribute or setIconId, with a
 * background color set on its own so an icon can appear over a chosen color.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutAnnotSettingPreviewBinding
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class AnnotSettingPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by viewGroupBindingLazy(LayoutAnnotSettingPreviewBinding::inflate)

    init {
        // The attribute is read and the array recycled before the binding is used; if the
        // attribute is missing, icon_annot_preview is shown.
        context.obtainStyledAttributes(attrs, R.styleable.AnnotPreview).apply {
            val drawId = getResourceId(R.styleable.AnnotPreview_preview, R.drawable.icon_annot_preview) // default drawable
            recycle()
            binding.preview.setImageResource(drawId)
        }
    }

    /**
     * Colors the area behind the image and leaves the drawable as it is.
     */
    fun setColor(@ColorInt color: Int) {
        binding.preview.setBackgroundColor(color)
    }

    fun setIconId(@DrawableRes iconId: Int) {
        binding.preview.setImageResource(iconId)
    }
}
