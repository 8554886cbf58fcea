/*
 * Supplies a ViewPager with one full-size ImageView per scanned page, decoding each page's file
 * from disk with Glide. setItems replaces the backing list, instantiateItem builds and attaches a
 * view, and destroyItem detaches it. The view itself serves as the page key, so isViewFromObject
 * compares by identity.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.bumptech.glide.Glide
import java.io.File
import java.util.ArrayList

class ScanProjectPageAdapter(mContext: Context) : PagerAdapter() {
    private val context = mContext
    private var items: List<LocalScanItemData> = ArrayList()

    /**
     * A null list is ignored and the previous items stay; the pager is not notified of any change
     * here.
     */
    fun setItems(items: List<LocalScanItemData>?) {
        if (items == null){
            return
        }
        this.items = items
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast relies on obj being the ImageView that instantiateItem returned.
        container.removeView(obj as ImageView)
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (position >= 0 && position < count) {
            val imageView = ImageView(context)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.layoutParams = layoutParams
            val item = items[position]
            // With memory and disk caching off, each instantiation decodes the file again.
            Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(File(item.absolutepath))
                .into(imageView)
            container.addView(imageView)
            return imageView
        }
        // Positions outside the list go to the base PagerAdapter instead of building a view.
        return super.instantiateItem(container, position)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
