/*
 * A floating ink toolbar card whose buttons either toggle one of three flags (interceptor, erase,
 * setting) or fire one action, and each result is reported through InkMenuCallback. The click
 * handlers are set in onAttachedToWindow, so the buttons do nothing until the view is attached.
 * Erase and setting behave as a pair: turning one on deselects the other's button, but it leaves
 * the other's flag as it was. show fades the card in with the theme colour on the done button.
 * dismiss clears the interceptor and erase state, fades the card out and reports the interceptor
 * as off.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderInkMenuBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.AppConfig
import unnamed.ThemeUtils
import unnamed.animateVisibility

class ReaderInkMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    private val binding: LayoutNewReaderInkMenuBinding by viewGroupBindingLazy(LayoutNewReaderInkMenuBinding::inflate)

    /**
     * Each flag mirrors the select state of its button, and the click handlers flip the flag by
     * reading it.
     */
    private var interceptorShown: Boolean = false

    private var eraseShown: Boolean = false

    private var settingShown: Boolean = false

    /**
     * Every call uses a safe call, so nothing is reported while no callback is set.
     */
    var iinkMenuCallback: InkMenuCallback? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.button5.clickWithTrigger {
            // The flag is flipped first, so the callback receives the new state.
            setInterceptorShow(!interceptorShown)
            iinkMenuCallback?.onInterceptorChanged(interceptorShown)
        }
        binding.button4.clickWithTrigger {
            setEraseShow(!eraseShown)
            // The negated flag is passed, so turning erase on reports false and turning it off
            // reports true.
            iinkMenuCallback?.onEraseChanged(!eraseShown)
        }
        binding.frameLayout.clickWithTrigger {
            setSettingShow(!settingShown)
            iinkMenuCallback?.onSettingChanged(settingShown)
            // Opening settings also turns erase off and reports eraseOff as true.
            if (settingShown) {
                setEraseShow(false)
                iinkMenuCallback?.onEraseChanged(!eraseShown)
            }
        }
        // Undo and redo leave erase mode first, but that change is not reported to the callback.
        binding.undoButton.clickAlphaWithTriggerDuration(duration = 50, block = {
            clearEraseSelection()
            iinkMenuCallback?.onActionClick(InkMenuType.Undo)
        })
        binding.button6.clickAlphaWithTriggerDuration(duration = 50, block = {
            clearEraseSelection()
            iinkMenuCallback?.onActionClick(InkMenuType.Redo)
        })
        // Delete is reported before erase is cleared, and the erase change itself is not reported.
        binding.button2.clickAlphaWithTriggerDuration(duration = 50, block = {
            iinkMenuCallback?.onActionClick(InkMenuType.Delete)
            setEraseShow(false)
            binding.button4.setBackgroundColor(getViewColor(R.color.selector_reader_btn))
        })
        // dismiss runs first, so onInterceptorChanged(false) reaches the callback before Cancel or
        // Done does.
        binding.button1.clickAlphaWithTriggerDuration(duration = 50, block = {
            dismiss()
            iinkMenuCallback?.onActionClick(InkMenuType.Cancel)
        })
        binding.button3.clickAlphaWithTriggerDuration(duration = 50,block = {
            dismiss()
            iinkMenuCallback?.onActionClick(InkMenuType.Done)
        })
    }

    fun setSettingColor(color: Int) {
        binding.circleSolidView.setColor(color)
    }

    private fun setEraseShow(show: Boolean) {
        eraseShown = show
        binding.button4.setSelect(show)
        // Only turning erase on touches the setting button; turning erase off leaves it as it was.
        if (eraseShown) {
            binding.frameLayout.setSelect(!show)
        }
    }

    private fun setSettingShow(show: Boolean) {
        settingShown = show
        binding.frameLayout.setSelect(show)
        if (settingShown) {
            binding.button4.setSelect(!show)
        }
    }

    private fun setInterceptorShow(show: Boolean) {
        interceptorShown = show
        binding.button5.setSelect(show)
    }

    fun clearInterceptorSelection() {// 清除按钮选中状态
        setInterceptorShow(false)
        // The button's background is also reset to the selector colour, not only its select state.
        binding.button5.setBackgroundColor(getViewColor(R.color.selector_reader_btn))
    }

    private fun clearEraseSelection() {// 清除按钮选中状态
        setEraseShow(false)
        binding.button4.setBackgroundColor(getViewColor(R.color.selector_reader_btn))
    }

    fun clearSettingSelection() {// 清除按钮选中状态
        setSettingShow(false)
        binding.frameLayout.setBackgroundColor(getViewColor(R.color.selector_reader_btn))
    }

    fun dismiss() {
        // Setting is not cleared here, so settingShown and its button keep their state while the
        // card is hidden.
        clearInterceptorSelection()
        clearEraseSelection()
        animateVisibility(this, false)
        iinkMenuCallback?.onInterceptorChanged(false)
    }

    fun show() {
        // The work runs only when the card is not already visible, so repeated calls do not
        // restart the fade. The default colour is used whenever the theme lookup expression yields
        // null.
        if (visibility != VISIBLE) {// 应用主题色
            val themeColor = context?.let { ThemeUtils.getThemeColor(it) } ?: AppConfig.DEFAULT_THEME_COLOR
            binding.button3.setBackgroundColor(themeColor)
            animateVisibility(this, true)
        }
    }


    interface InkMenuCallback {
        fun onInterceptorChanged(show: Boolean)
        fun onActionClick(type: InkMenuType)
        fun onSettingChanged(show: Boolean)
        /**
         * True means erase was just turned off.
         */
        fun onEraseChanged(eraseOff: Boolean)
    }

    enum class InkMenuType {
        Undo, Redo, Delete, Cancel, Done,
    }
}
