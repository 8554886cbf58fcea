/*
 * A collapsible screen-rotation picker: the header row sivLandscape expands or collapses three
 * option rows, and tapping an option marks it with a themed check icon and reports its RotateMode
 * through clickedCallback. On attach it wires every row's itemClickRunnable and marks the mode
 * stored in ReaderPreferences; the view itself never writes the preference back, it only reports
 * the choice.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutScreenRotateBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.AppConfig
import unnamed.ThemeUtils
import unnamed.fadeInAllAnimation
import unnamed.fadeOutAllAnimation

class ScreenRotateShowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Picks the array entry whose index equals the theme index, or 4 in night mode; with
     * themeIndex 2 and five entries it returns entry 2, and an index past the end leaves it null.
     * Being lazy, it is resolved once per view.
     */
    private val rightIcon: Drawable? by lazy {
        val arrStr = resources.obtainTypedArray(R.array.screen_rotate_check)
        var resId: Drawable? = null
        val size = arrStr.length()
        val themesIndex =  if (ThemeUtils.isNightMode(context))4 else AppConfig.themeIndex
        for (i in 0 until size) {
            if (themesIndex == i) {
                resId = arrStr.getDrawable(i)
                break
            }
        }
        arrStr.recycle()
        resId
    }

    private val binding: LayoutScreenRotateBinding = viewGroupBindingLazy(LayoutScreenRotateBinding::inflate).value

    /**
     * Starts false, so the first tap on sivLandscape expands the three options.
     */
    private var isExpanded = false
    /**
     * Called after the check icon has moved to the tapped option.
     */
    var clickedCallback: ((model: RotateMode) -> Unit)? = null

    private fun toggleExpand() {
        if (isExpanded) collapse() else expand()
    }

    private fun onAutoClicked() {
        updateRightIcons(RotateMode.AUTO)
        clickedCallback?.invoke(RotateMode.AUTO)
    }

    private fun onSystemClicked() {
        updateRightIcons(RotateMode.SYSTEM)
        clickedCallback?.invoke(RotateMode.SYSTEM)
    }

    private fun onLockClicked() {
        updateRightIcons(RotateMode.LOCK)
        clickedCallback?.invoke(RotateMode.LOCK)
    }

    /**
     * Resets the header arrow to 0 degrees and fades the three options out; expand is the mirror
     * at 180 degrees.
     */
    private fun collapse() {
        binding.sivLandscape.setRightImgRotation(0)
        binding.sivAutoSwitchLandscape.fadeOutAllAnimation()
        binding.sivSameAsSystem.fadeOutAllAnimation()
        binding.sivPortrait.fadeOutAllAnimation()
        isExpanded = false
    }

    private fun expand() {
        binding.sivLandscape.setRightImgRotation(180)
        binding.sivAutoSwitchLandscape.fadeInAllAnimation()
        binding.sivSameAsSystem.fadeInAllAnimation()
        binding.sivPortrait.fadeInAllAnimation()
        isExpanded = true
    }

    /**
     * Exactly one option gets the icon and the other two are cleared with -1; if no icon resolved,
     * every row keeps whatever image it had.
     */
    private fun updateRightIcons(model: RotateMode) {
        val icon = rightIcon ?: return
        when (model) {
            RotateMode.AUTO -> {
                binding.sivAutoSwitchLandscape.setRightIcon(icon)
                binding.sivSameAsSystem.setRightIcon(-1)
                binding.sivPortrait.setRightIcon(-1)
            }
            RotateMode.SYSTEM -> {
                binding.sivAutoSwitchLandscape.setRightIcon(-1)
                binding.sivSameAsSystem.setRightIcon(icon)
                binding.sivPortrait.setRightIcon(-1)
            }
            RotateMode.LOCK -> {
                binding.sivAutoSwitchLandscape.setRightIcon(-1)
                binding.sivSameAsSystem.setRightIcon(-1)
                binding.sivPortrait.setRightIcon(icon)
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.sivLandscape.setRightIcon(R.drawable.svg_ic_xiala_down)
        binding.sivLandscape.itemClickRunnable = Runnable { toggleExpand() }
        binding.sivAutoSwitchLandscape.itemClickRunnable = Runnable { onAutoClicked() }
        binding.sivSameAsSystem.itemClickRunnable = Runnable { onSystemClicked() }
        binding.sivPortrait.itemClickRunnable = Runnable { onLockClicked() }
        // Read again on every attach, so a reattached view shows the current setting: "AUTO" and
        // "SYSTEM" map by name, and any other value falls to LOCK.
        val actionType = ReaderPreferences.instance.getScreenRotate()
        val index = when (actionType) {
            "AUTO" -> {
                RotateMode.AUTO
            }

            "SYSTEM" -> {
                RotateMode.SYSTEM
            }

            else -> {
                RotateMode.LOCK
            }
        }
        updateRightIcons(index)


    }

    /**
     * Option rows map to modes in order: sivAutoSwitchLandscape is AUTO, sivSameAsSystem is SYSTEM
     * and sivPortrait is LOCK.
     */
    enum class RotateMode {
        AUTO, SYSTEM, LOCK
    }


}
