/*
 * Draws a one-dp horizontal divider under the rows of a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw paints a colored strip into that band. The
 * strip starts after the parent's left padding plus the divider gap dimension and ends at the
 * right padding edge. With includeLast false, the last on-screen child gets no strip, though its
 * space is still reserved.
 */
package com.veldarel.pdfreaderpro.screenui.common.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import unnamed.DimensionUtils

class ProItemDecoration(
    private val context: Context, private val includeLast: Boolean = true
) : RecyclerView.ItemDecoration() {

    private var dividerHeight: Float

    init {
        // Converts 1dp to pixels, for example 3.0 on a 3x density screen. The value is kept as a
        // Float and truncated where it is used.
        this.dividerHeight = DimensionUtils.dp2px(context, 1f)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Only the bottom offset is set, so each item gets dividerHeight.toInt() pixels of empty
        // space below it, and onDraw fills exactly that band.
        outRect.set(0, 0, 0, dividerHeight.toInt())
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerColor = ContextCompat.getColor(this.context, R.color.pro_color_D9D5E2)

        // 创建带颜色的 Drawable
        val drawable = ColorDrawable(dividerColor)

        // 从资源里面获取gap值
        val gap = context.resources.getDimension(R.dimen.pro_divider_gap)
        val left = (parent.paddingLeft + (gap)).toInt()
        val right = parent.width - parent.paddingRight
        // childCount counts the children currently laid out, not adapter items, so the skipped
        // child is the last visible one. With no children, 0 until -1 is an empty range and
        // nothing is drawn.
        val childSize = if (includeLast) parent.childCount else parent.childCount - 1
        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts below the child's bottom margin. With bottom 200, margin 8 and a
            // height of 3.0, it covers y 208 to 211.
            val top = child.bottom + params.bottomMargin
            val bottom = (top + this.dividerHeight).toInt()

            // 设置 Drawable 的边界并绘制
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(c)
        }
    }

}
