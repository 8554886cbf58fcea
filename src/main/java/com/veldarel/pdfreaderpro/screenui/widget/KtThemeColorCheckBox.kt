/*
 * A check box wrapped in a FrameLayout that picks its button image, on each attach, from the
 * kt_checkbox_img drawable array, using the dark-mode entry when the theme is dark and
 * AppConfig.defaultCheckBoxIndex otherwise. Every checked-state change goes through onCheck, which
 * tells user taps apart from programmatic changes by whether the button is pressed. setChecked
 * posts the change, so it takes effect later on the view's message queue.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutCheckboxBinding
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.AppConfig
import unnamed.ThemeUtils

/**
 * Check box whose button image follows the light or dark theme.
 */
class KtThemeColorCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by viewGroupBindingLazy(LayoutCheckboxBinding::inflate)
    var checkChangeCallback: ((Boolean) -> Unit)? = null
    var checkIsFromUserCallBack: ((Boolean) -> Unit)? = null

    /**
     * Fires checkIsFromUserCallBack first and only for a press, then checkChangeCallback for every
     * change, including those made through setChecked.
     */
    private fun onCheck(button: CompoundButton?, selected: Boolean) {
        if (button?.isPressed == true) {
            checkIsFromUserCallBack?.invoke(selected)
        }
        checkChangeCallback?.invoke(selected)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isForceDarkAllowed exists only from API 29, and turning it off keeps the system from
        // recoloring images this view already picks per theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }

        var list = resources.obtainTypedArray(R.array.kt_checkbox_img)
        // Sized to the array, so both index choices must fall inside it, which needs at least five
        // entries for the dark-mode index.
        var drawable = arrayOfNulls<Drawable?>(list.length())
        for (i in 0 until list.length()) {
            drawable[i] = list.getDrawable(i)
        }

        binding.checkbox.apply {
            // Dark mode uses the image at index 4
            val index = if (ThemeUtils.isDarkMode(context)) 4 else AppConfig.defaultCheckBoxIndex
            setButtonDrawable(drawable[index])
            setOnCheckedChangeListener { button, selected ->
                onCheck(button, selected)
            }
        }
        // The drawables have already been copied out, so the typed array can be released here.
        list.recycle()
    }

    fun setChecked(selected: Boolean) {
        // Deferred with post, so isChecked read right after this call still shows the old state.
        binding.checkbox.post {
            binding.checkbox.isChecked = selected
        }
    }
}
