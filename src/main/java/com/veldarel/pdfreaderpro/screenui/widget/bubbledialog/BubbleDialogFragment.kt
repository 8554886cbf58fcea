/*
 * Shows a frameless dialog whose bubble points at an anchor view. onCreateView returns the bubble
 * layout; once the fragment is resumed, the content is added, the bubble is hidden and its arrow
 * side is set from position. onResume then calls updatePosition, which waits for the bubble's
 * first measured layout. It sets the window's x and y and the arrow offset from the anchor's
 * screen location, then dims the window and shows the bubble after a delay. A configuration change
 * repeats the positioning once the anchor has been laid out again, and dismissing clears the
 * content and calls the dismiss callback.
 */
package com.veldarel.pdfreaderpro.screenui.widget.bubbledialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import unnamed.AnimationUtils
import unnamed.DimensionHelper

class BubbleDialogFragment : AppCompatDialogFragment() {

    /**
     * Root view returned from onCreateView; when it is null, no positioning or arrow setup
     * happens.
     */
    private var bubbleLayout: BubbleLayout? = null

    var contentView: View? = null
        private set

    /**
     * Its screen location and size drive placement; when it is null, updatePosition does nothing.
     */
    private var anchorView: View? = null

    var offsetX = 0
        private set

    var offsetY = 0
        private set

    /**
     * Given in dp and converted to px; it shifts the window's x and also selects the second arrow
     * formula when non-zero.
     */
    var lookOffset: Float = 0f
        private set

    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Set true in onAttach and false in both onDestroy and onDismiss.
     */
    private var attached = false

    /**
     * 是否需计算状态栏高度，默认是 true
     */
    private var adjustForStatusBar = true

    var position = Position.TOP
        private set

    var lookPosition = LookPosition.END
        private set

    val isAdjustForStatusBar get() = adjustForStatusBar

    /**
     * Needs the anchor, the window attributes and the bubble; it returns silently if any of them
     * is missing.
     */
    private fun updatePosition() {
        val anchor = anchorView ?: return
        val attr = dialog?.window?.attributes ?: return
        val bubble = bubbleLayout ?: return

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        // Runs on each layout pass until the bubble has a non-zero size, then removes itself so
        // placement happens once per call.
        bubble.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (bubble.measuredWidth <= 0 || bubble.measuredHeight <= 0) return
                bubble.viewTreeObserver.removeOnGlobalLayoutListener(this)

                when (position) {
                    Position.TOP, Position.BOTTOM -> {
                        val lookOffsetPx = DimensionHelper.dpToPx(bubble.context, lookOffset)
                        // Example with zero offsets, CENTER, anchor x=100, width 40, bubble width
                        // 200: 100+20-100 = 20.
                        val x = when (lookPosition) {
                            // anchor 左边，箭头在 bubble 弹窗左边
                            LookPosition.START -> location[0] - (anchor.width / 2) + offsetX
                            // anchor 居中，箭头在 bubble 弹窗居中
                            LookPosition.CENTER -> location[0] + (anchor.width / 2) - (bubble.measuredWidth / 2) + offsetX
                            // anchor 右边，箭头在 bubble 弹窗的右边
                            else -> location[0] + anchor.width - bubble.measuredWidth + offsetX
                        } + lookOffsetPx

                        attr.x = x.toInt()
                        // Example for TOP: anchor y=500, status bar 24, bubble height 80 gives
                        // 500-24-80 = 396; for BOTTOM with anchor height 40 it gives 500-24+40 =
                        // 516.
                        var posY = location[1] - if (isAdjustForStatusBar) DimensionHelper.statusBarHeight(
                            bubble.context
                        ) else 0
                        posY += offsetY
                        posY = when (position) {
                            // 在 anchor 下面
                            Position.BOTTOM -> posY + anchor.height
                            // 在 anchor 上面
                            else -> posY - bubble.measuredHeight
                        }
                        attr.y = posY
                        // Arrow x inside the bubble; with lookOffset 0 and END, a 200-wide bubble
                        // and a 40-wide anchor give 200-20 = 180.
                        val look = if (lookOffset == 0f) when (lookPosition) {
                            LookPosition.START -> anchor.width
                            LookPosition.CENTER -> bubble.measuredWidth / 2
                            else -> bubble.measuredWidth - anchor.width / 2
                        }.toFloat() else when (lookPosition) {
                            LookPosition.START -> anchor.width / 2
                            LookPosition.CENTER -> bubble.measuredWidth / 2
                            else -> bubble.measuredWidth - anchor.width
                        }.toFloat() - DimensionHelper.dpToPx(bubble.context, lookOffset)
                        bubble.mLookPosition = look
                    }
                    else -> {
                    }
                }

                val window = dialog?.window ?: return
                bubble.invalidate()

                // 气泡尚未显示时，延迟加上遮罩并显示
                if (bubble.visibility != View.VISIBLE) {
                    bubble.postDelayed({
                        window.setDimAmount(0.2f)
                        AnimationUtils.showWithAnimation(bubble)
                    }, 500)
                }
            }
        })
    }

    /**
     * Returns false, so the key stays unconsumed; dismissal goes through dismissSafely because the
     * dialog is not cancelable.
     */
    private fun handleBackKey(
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // 后退按键隐藏弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissSafely()
        }
        return false
    }


    /**
     * Each step is wrapped on its own, so a failing dismiss still tries removing the fragment; the
     * state-loss variants let both run after state has been saved.
     */
    fun dismissSafely() {
        runCatching {
            dismissAllowingStateLoss()
        }
        runCatching {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)
                ?.commitAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    /**
     * The anchor moves after rotation, so placement waits until it has a measured size again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 等 anchor 重新布局完成后再调整位置
        anchorView?.let { anchor ->
            anchor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (anchor.measuredWidth > 0 && anchor.measuredHeight > 0) {
                        anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        updatePosition()
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.BubbleDialogLifeCycleAnimation)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Deferred until the resumed state; it must hide the bubble before updatePosition's
        // listener decides whether to animate it in.
        bubbleLayout?.apply {
            // 先隐藏，位置调整完成后再显示
            lifecycleScope.launchWhenResumed {
                this@apply.visibility = View.INVISIBLE
                addView(contentView)
                // The arrow faces the anchor: TOP puts it on the bubble's bottom edge and BOTTOM
                // on its top edge.
                this@apply.mLook = when (position) {
                    Position.LEFT -> BubbleLayout.Look.RIGHT
                    Position.TOP -> BubbleLayout.Look.BOTTOM
                    Position.RIGHT -> BubbleLayout.Look.RIGHT
                    Position.BOTTOM -> BubbleLayout.Look.TOP
                }
            }
        }
        return bubbleLayout
    }

    override fun onDestroy() {
        attached = false
        super.onDestroy()
    }

    /**
     * The callback is wrapped so that a failure in it does not stop the content from being
     * cleared.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        attached = false
        runCatching {
            onDismissCallback?.invoke()
        }
        bubbleLayout?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        // 在 Resume 阶段调整弹窗位置
        updatePosition()
    }

    /**
     * Top-left gravity makes attr.x and attr.y absolute offsets; the dim stays at 0 until the
     * bubble is visible.
     */
    override fun onStart() {
        super.onStart()
        setCancelable(false)
        (dialog)?.also {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.setOnKeyListener(::handleBackKey)
            val window = it.window ?: return
            // 设置 dialog 的位置和遮罩
            window.setGravity(Gravity.TOP or Gravity.LEFT)
            window.setDimAmount(if (bubbleLayout?.visibility == View.VISIBLE) 0.2f else 0f)
        }
    }

    enum class Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    enum class LookPosition {
        START, CENTER, END
    }
}
