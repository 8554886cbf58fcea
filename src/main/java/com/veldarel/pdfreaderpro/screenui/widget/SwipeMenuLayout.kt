/*
 * Frame layout that holds one flag saying whether swiping is allowed; setSwipeEnable is the only
 * way to change it, and nothing here reads it.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list row whose side menu may be swiped open (missing; written from its one call): only the
 * switch that allows or stops the swipe.
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isSwipeEnable: Boolean = true
        private set

    fun setSwipeEnable(enable: Boolean) {
        isSwipeEnable = enable
    }
}
