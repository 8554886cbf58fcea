/*
 * Supplies ViewPager pages that preview watermarks, one page per entry in markList. Callers fill
 * the list through setFilteredItems or setItems, and each page inflates a layout and passes the
 * item's text or image settings to its preview view, using the inflated view itself as the page
 * key.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.PagerAdapter

import com.bririzo.core.watermark.CPDFWatermark
import com.veldarel.pdfreaderpro.databinding.ItemEditWatermarkBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.WatermarkItem

class EditWatermarkPageAdapter : PagerAdapter() {

    val markList: MutableList<WatermarkItem> = ArrayList()

    /**
     * Keeps only items not marked deleted, then refreshes the pager.
     */
    fun setFilteredItems(inputList: List<WatermarkItem>) {
        markList.clear()
        for (item in inputList) {
            if (!item.isDeleted) {
                markList.add(item)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the list without notifying the pager, so the pager sees the change only after a
     * later notifyDataSetChanged.
     */
    fun setItems(inputList: List<WatermarkItem>) {
        markList.clear()
        markList.addAll(inputList)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the root that instantiateItem returned, cast here as a FrameLayout.
        container.removeView(obj as FrameLayout)
    }

    override fun getCount(): Int {
        return markList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (position < 0 || position >= count) {
            return super.instantiateItem(container, position)
        }

        val item = markList.getOrNull(position) ?: return View(container.context)
        val binding = ItemEditWatermarkBinding.inflate(LayoutInflater.from(container.context), container, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keeps system force-dark from recolouring the watermark preview on Android 10 and
            // later.
            binding.root.isForceDarkAllowed = false
        }

        val waterView = binding.idItemEditWatermarkZoom
        when (item.type) {
            CPDFWatermark.Type.WATERMARK_TYPE_TEXT -> waterView.initPreviewTextWaterMark(item.text, item.textColor, item.fontSize, item.opacity, item.rotation, item.scale, item.centerPoint)
            else -> waterView.initPreviewImageBitmap(item.image, item.opacity, item.rotation, item.scale, item.centerPoint)
        }

        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * Marks every page as changed, so notifyDataSetChanged rebuilds all pages from markList.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
