/*
 * A settings row for choosing how pages are laid out. A header item toggles a drop-down of three
 * option items. Picking an option marks it with a theme-coloured icon and reports the matching
 * DisplayPageMode through clickedCallback. Each time the view is attached, the click handlers are
 * wired again and the current mode is read from ReaderPreferences, so the marker reflects the
 * saved setting. This view only reports a choice and never stores it itself. The expanded flag
 * carries the drop-down state between header taps.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutDisplayPageSetBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.AnimationUtils
import unnamed.FirstUseRecorder as FirstUseTracker
import unnamed.AppConfig
import unnamed.ThemeUtils

class DisPlayPageSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Calling .value inflates the layout during construction, so binding is ready before any other
     * member touches it.
     */
    private val binding: LayoutDisplayPageSetBinding = viewGroupBindingLazy(LayoutDisplayPageSetBinding::inflate).value

    /**
     * Starts collapsed and is changed only by collapseItems and expandItems.
     */
    private var expanded = false

    /**
     * Resolved once, on first use, as the tab_colors entry at AppConfig.themeIndex, or at index 4
     * in night mode. An index outside the array leaves this null, and updateRightIcons then
     * changes nothing. Because the value is lazy, a later theme change is not picked up by this
     * instance.
     */
    private val rightIcon: Drawable? by lazy {
        val array = resources.obtainTypedArray(R.array.tab_colors)
        val length = array.length()
        var iconResourceId = AppConfig.themeIndex

        if (ThemeUtils.isNightMode(context)) {
            iconResourceId = 4
        }
        var drawableId: Drawable? = null
        for (i in 0 until length) {
            if (iconResourceId == i) {
                drawableId = array.getDrawable(i)
                break
            }
        }
        // The typed array is released only after the drawable has been taken out of it.
        array.recycle()
        drawableId
    }


    var clickedCallback: ((DisplayPageMode) -> Unit)? = null

    enum class DisplayPageMode {
        SIGNAL, DOUBLES, COVER
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.thirdItem.apply {
            setRightIcon(R.drawable.ic_arrow_down_bigger)
            // The header mark follows the first-use key. The click handler records use of the key
            // and then refreshes the mark from that same key.
            setFirstShow(FirstUseTracker.isFirstUse("is first use display mode"))
            itemClickRunnable = Runnable {
                FirstUseTracker.markUsed("is first use display mode")
                setFirstShow(FirstUseTracker.isFirstUse("is first use display mode"))
                if (expanded) {
                    collapseItems()
                } else {
                    expandItems()
                }
            }
        }
        // Each option item moves the marker first and then notifies the listener. With no listener
        // set, only the marker moves.
        binding.fourthItem.itemClickRunnable = Runnable {
            updateRightIcons(DisplayPageMode.SIGNAL)
            clickedCallback?.invoke(DisplayPageMode.SIGNAL)
        }
        binding.secondItem.itemClickRunnable = Runnable {
            updateRightIcons(DisplayPageMode.DOUBLES)
            clickedCallback?.invoke(DisplayPageMode.DOUBLES)
        }
        binding.firstItem.itemClickRunnable = Runnable {
            updateRightIcons(DisplayPageMode.COVER)
            clickedCallback?.invoke(DisplayPageMode.COVER)
        }

        val displayPageModel = ReaderPreferences.displayPageMode

        // Any stored value other than these two names falls back to COVER.
        val displayPageModeToSet = when (displayPageModel) {
            "SIGNAL" -> DisplayPageMode.SIGNAL
            "DOUBLES" -> DisplayPageMode.DOUBLES
            else -> DisplayPageMode.COVER
        }
        updateRightIcons(displayPageModeToSet)

    }

    private fun collapseItems() {
        // The header arrow rotation is 0 when collapsed and 180 when expanded, kept in step with
        // the expanded flag.
        binding.thirdItem.setRightImgRotation(0)
        AnimationUtils.hideWithAnimation(binding.fourthItem)
        AnimationUtils.hideWithAnimation(binding.secondItem)
        AnimationUtils.hideWithAnimation(binding.firstItem)
        expanded = false
    }

    private fun expandItems() {
        binding.thirdItem.setRightImgRotation(180)
        AnimationUtils.showWithAnimation(binding.fourthItem)
        AnimationUtils.showWithAnimation(binding.secondItem)
        AnimationUtils.showWithAnimation(binding.firstItem)
        expanded = true
    }

    /**
     * Exactly one option gets the themed icon and the other two get -1. fourthItem is SIGNAL,
     * secondItem is DOUBLES and firstItem is COVER. For example, DOUBLES gives the icon only to
     * secondItem.
     */
    private fun updateRightIcons(rightIconType: DisplayPageMode) {
        rightIcon?.let {
            when (rightIconType) {
                DisplayPageMode.SIGNAL -> {
                    binding.fourthItem.setRightIcon(it)
                    binding.secondItem.setRightIcon(-1)
                    binding.firstItem.setRightIcon(-1)
                }
                DisplayPageMode.DOUBLES -> {
                    binding.fourthItem.setRightIcon(-1)
                    binding.secondItem.setRightIcon(it)
                    binding.firstItem.setRightIcon(-1)
                }
                else -> {
                    binding.fourthItem.setRightIcon(-1)
                    binding.secondItem.setRightIcon(-1)
                    binding.firstItem.setRightIcon(it)
                }
            }
        }
    }
}
