/*
 * A drawer menu row with an icon and a title read from XML attributes, plus a selected state that
 * recolors both and toggles an indicator. The attributes are read at construction but applied to
 * the views only in onAttachedToWindow. updateState tints the icon's current drawable, and
 * setFirstShow animates a header circle in or out.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutDrawHeaderMenuBinding
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.AnimationUtils
import unnamed.ThemeUtils

class DrawHeaderMenuItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding by viewGroupBindingLazy(LayoutDrawHeaderMenuBinding::inflate)

    /**
     * Stays 0 when no attributes are given; otherwise defaults to all_file_icon if menu_icon is
     * unset.
     */
    private var iconResId = 0
    private var title: String? = ""
    /**
     * Resolved on first use and reused for both the unselected title and the dark-theme icon tint.
     */
    private val textColor by lazy { getViewColor(R.color.tvColor) }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.DrawHeaderMenuItem
            )
            title = typedArray?.getString(R.styleable.DrawHeaderMenuItem_menu_title)
            iconResId = typedArray.getResourceId(
                R.styleable.DrawHeaderMenuItem_menu_icon, R.drawable.all_file_icon
            )
            typedArray.recycle()
        }
    }

    fun updateState(isSelected: Boolean, ignoreIconColor: Boolean = false) {
        binding.run {
            val drawable = menuIcon.drawable
            if (isSelected) {
                // When selected, icon and title share the theme's selected color, and menuItem is
                // shown as the selection marker.
                drawable.setTint(ThemeUtils.getSelectedColor(context))
                menuIcon.alpha = 1.0f

                menuItem.isVisible = true
                menuTitle.setTextColor(ThemeUtils.getSelectedColor(context))
            } else {
                // ignoreIconColor keeps whatever tint the icon already has, while the title color
                // and the marker are still reset.
                if (!ignoreIconColor) {
                    // A dark theme reuses the title color for the icon; a light theme uses
                    // black_c7.
                    val color = if (ThemeUtils.isDarkTheme(context)) {
                        textColor
                    } else {
                        context.getColorCompat(R.color.black_c7)
                    }
                    drawable.setTint(
                        color
                    )
                }
                menuItem.isGone =true
                menuTitle.setTextColor(textColor)
            }
            menuIcon.setImageDrawable(drawable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.run {
            menuIcon.setImageResource(iconResId)
            menuTitle.text = title
        }
    }


    fun setFirstShow(boolean: Boolean) {
       AnimationUtils.setVisibleAnimated(binding.drawerHeaderCircle, boolean)
    }
}
