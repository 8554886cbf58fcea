/*
 * Shows a floating done button just above the soft keyboard. The global layout listener registered
 * in init compares the decor view's height with the bottom of its visible frame; a large enough
 * gap counts as an open keyboard. After a debounce, a popup is queued at that height, and a
 * shrinking gap dismisses it. Tapping the button calls release, which unregisters the listener and
 * dismisses the popup, then runs onDismiss. offsetX and offsetY hold the position last shown, so
 * repeated layouts of the same size do not reshow the popup.
 */
package com.veldarel.pdfreaderpro.screenui.reader.popu

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import android.widget.PopupWindow
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutFreetextDoneBtnBinding
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import com.veldarel.pdfreaderpro.utils.extension.getThemeBackgroundColor
import com.veldarel.pdfreaderpro.utils.extension.setOnSingleClickListener

/**
 * 弹出键盘之后的处理，
 *
 * 这里要注意的是多次针对键盘的弹出需要进行最小的change判断，避免多次弹出
 * 其次，是绑定解绑的逻辑，多次进行绑定容易泄漏、移除，防止泄漏
 */
@Suppress("SameParameterValue", "LocalVariableName")
class PopuFreeTextDone(
    context: Context,
    window: Window,
    private val onDismiss: Runnable?,
) {
    private var appContext: Context = context.applicationContext
    private val decorView: View = window.decorView

    @Volatile
    private var popupWindow: PopupWindow? = null
    private var layoutListener: OnGlobalLayoutListener? = null
    private var offsetX = 0
    private var offsetY = 0
    private var keyboardThreshold = 360
    private var lastToggleTime = 0L

    private fun createLayoutListener(): OnGlobalLayoutListener {
        return OnGlobalLayoutListener { checkKeyboardVisibility() }
    }

    private fun checkKeyboardVisibility() {
        val visibleDisplayFrame = Rect()
        decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame)
        // heightDiff is the part of the decor view hidden below the visible frame. For example, a
        // height of 2400 with a visible bottom of 1605 gives 795.
        val heightDiff = decorView.height - visibleDisplayFrame.bottom

        // 检测键盘状态变化
        // The threshold stays at 360. For example, a diff of 795 counts as visible and 300 does
        // not.
        val isKeyboardVisible = heightDiff >= (keyboardThreshold - 10)

        if (isKeyboardVisible) {
            // 防抖处理
            val currentTime = System.currentTimeMillis()
            // Checks within 400 ms of the last accepted one are ignored. lastToggleTime advances
            // even when no popup is queued.
            if (currentTime - lastToggleTime > 400) {
                val screenWidth = ScreenUtils.getScreenWidth(appContext)
                // The popup is queued again only when the screen width or keyboard height differs
                // from the position last shown.
                if ((screenWidth != offsetX || heightDiff != offsetY) && heightDiff > 0) {

                    showPopupDelayed(screenWidth, heightDiff)
                }
                lastToggleTime = currentTime
            }
        } else {
            dismissPopup()
        }
    }


    /**
     * Clearing the offsets and debounce time lets the next keyboard opening show the button
     * without waiting.
     */
    private fun dismissPopup() {
        offsetX = 0
        offsetY = 0
        lastToggleTime = 0
        if (isPopupShowing()) {
            popupWindow?.dismiss()
        }
        popupWindow = null
    }

    @Synchronized
    private fun showPopupDelayed(x: Int, y: Int) {
        decorView.postDelayed({ showPopupNow(x, y) }, 200L)
    }


    private fun showPopupNow(x: Int, y: Int) {
        // Once release has cleared the listener, a pending delayed show does nothing.
        if (layoutListener == null) return

        // 清理旧弹窗
        dismissPopup()


        // 更新当前位置
        offsetX = x
        offsetY = y


        val inflater = LayoutInflater.from(appContext)
        val binding = LayoutFreetextDoneBtnBinding.inflate(inflater)
        binding.doneButton.apply {
            setThemeColor(context.getThemeBackgroundColor())
            applyTheme()

            // release removes the layout listener before dismissing, so the layout pass after
            // dismissal cannot reopen the popup.
            setOnSingleClickListener {
                // 释放操作
                release()

                onDismiss?.run()
            }
        }

        val contentView = binding.root
        val popupHeight = appContext.resources.getDimension(R.dimen.twenty_four).toInt()

        val popup = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            popupHeight,
            true
        ).apply {
            // 设置属性
            isTouchable = true
            isOutsideTouchable = false // 避免意外关闭
            isFocusable = false // 关键：不抢焦点
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }

        // 异步显示popup
        decorView.post { if (popupWindow === popup) showPopupAt(popup, x, y) }
        popupWindow = popup
    }

    private fun showPopupAt(popupWindow: PopupWindow, x: Int, y: Int) {
        // With Gravity.BOTTOM, y is measured up from the window's bottom, so passing heightDiff
        // lifts the button to the keyboard's top edge.
        popupWindow.showAtLocation(
            decorView,
            Gravity.BOTTOM,
            x,
            y
        )
    }


    fun isPopupShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    /**
     * Only position and debounce state are cleared; the popup and listener stay as they are.
     */
    fun resetState() {
        offsetX = 0
        offsetY = 0
        lastToggleTime = 0
    }

    fun release() {
        resetState()
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        dismissPopup()
    }

    /**
     * The listener stays attached to the decor view until release is called.
     */
    init {
        layoutListener = createLayoutListener()
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

}
