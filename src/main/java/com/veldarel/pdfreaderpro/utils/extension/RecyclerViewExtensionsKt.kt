/*
 * Sets up RecyclerView grids. setupGridLayout works out how many columns of a given item width fit
 * the screen width and installs a GridLayoutManager. It then calls setItemPadding, which replaces
 * any earlier PaddingItemDecoration so padding never stacks over repeated calls.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import unnamed.DimensionUtils

fun RecyclerView.findFirstVisiblePosition(): Int {
    val layoutManager = this.layoutManager
    // GridLayoutManager extends LinearLayoutManager, so both branches make the same call. Any
    // other manager, or none, gives 0.
    return when (layoutManager) {
        is GridLayoutManager -> {
            layoutManager.findFirstVisibleItemPosition()
        }

        is LinearLayoutManager -> {
            layoutManager.findFirstVisibleItemPosition()
        }

        else -> {
            0
        }
    }
}

fun RecyclerView.setItemPadding(left: Int, top: Int, right: Int, bottom: Int) {
    val removeList = mutableListOf<RecyclerView.ItemDecoration>()
    val decorationCount = this.itemDecorationCount
    if (decorationCount > 0) {
        for (index in 0 until decorationCount) {
            val itemDecoration = this.getItemDecorationAt(index)
            if (itemDecoration is PaddingItemDecoration) {
                removeList.add(itemDecoration)
            }
        }
    }
    // Removal waits until after the scan so the indices read in the loop stay valid.
    removeList.forEach { this.removeItemDecoration(it) }
    // PaddingItemDecoration receives top, bottom, left, right in that order, not this function's
    // left, top, right, bottom order.
    this.addItemDecoration(
        PaddingItemDecoration(
            top,
            bottom,
            left,
            right
        )
    )
}

/**
 * 按照item_view 的大小，屏幕的宽度，平均分配列数和padding
 *
 * @param customSpanCount 大于 -1 时，列数不超过该值则按列数重新均分间距
 * @param fullLineSpace 是否全部平铺在一列的首尾会各补上一个padding的值
 * @param customMinSpanCount 允许平均分发的最小列数
 */
fun RecyclerView.setupGridLayout(
    @DimenRes iconWidthId: Int,
    @DimenRes iconSpaceId: Int = R.dimen.padding_weak,
    customSpanCount: Int = -1,
    fullLineSpace: Boolean = false,
    customMinSpanCount: Int = 3
): Int {
    val context: Context? = this.context
    context ?: return 0
    var iconSpace = DimensionUtils.convertDimension(context, resources.getDimension(iconSpaceId))
    val iconWidth: Float = resources.getDimension(iconWidthId)
    val screenWidth = DimensionUtils.screenWidth(context)
    // Each column needs iconWidth plus iconSpace on both sides. For example, screen 1080, width
    // 300 and space 15 give 1080 / 330 = 3.27, truncated to 3, then raised to customMinSpanCount
    // if lower.
    val spanCount = if (iconWidth + iconSpace * 2 > 0) {
        (screenWidth / (iconWidth + iconSpace * 2)).toInt()
    } else {
        0
    }.let {
        if (it < customMinSpanCount) {
            customMinSpanCount
        } else {
            it
        }
    }
    // When customSpanCount is set and spanCount does not exceed it, the spacing is recomputed so
    // the columns fill the width. For 1080, 3 columns and width 300 this gives (360 - 300) / 2 =
    // 30 before convertDimension.
    if (customSpanCount > -1) {
        iconSpace = if (spanCount > customSpanCount) {
            iconSpace
        } else if (spanCount > 0) {
            DimensionUtils.convertDimension(context, (screenWidth / spanCount - iconWidth) / 2)
        } else {
            0
        }
    }
    this.layoutManager = GridLayoutManager(context, spanCount)
    // With fullLineSpace, left and top get the full iconSpace; otherwise they get half. Right and
    // bottom always get the full value.
    this.setItemPadding(
        if (fullLineSpace) iconSpace else iconSpace / 2,
        if (fullLineSpace) iconSpace else iconSpace / 2,
        iconSpace,
        iconSpace
    )
    // Returns the spacing actually applied, which may have been recomputed; it is 0 when there is
    // no context.
    return iconSpace
}

fun RecyclerView.clearItemDecorations() {
    val count = this.itemDecorationCount
    // 从后往前移除，避免移除后下标越界
    for (index in count - 1 downTo 0) {
        this.removeItemDecoration(this.getItemDecorationAt(index))
    }
}
