/*
 * A DrawerLayout whose drawer swipe can be switched off for one gesture at a time.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout

/**
 * 阅读页DrawerLayout
 */
class PdfReaderDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {
    /**
     * 是否可以侧滑
     */
    var canSlide = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 手指抬起或取消时恢复可侧滑
        if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
            // Because of this reset, a false canSlide lasts only until the current gesture ends,
            // so callers must set it again for each gesture.
            canSlide = true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Returning false leaves the touch stream with the children.
        return if (!canSlide) false
        else super.onInterceptTouchEvent(event)
    }
}
