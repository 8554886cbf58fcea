/*
 * Shows one full-size ImageView per scanned page in a ViewPager, loading each page's image file
 * from its absolute path through CoilLoadUtil's no-cache loader. Views are created fresh in
 * instantiateItem and removed in destroyItem. setItems only swaps the list reference, so the pager
 * sees a new list after notifyDataSetChanged is called.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData;
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ScanProjectPageAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Holds the caller's list by reference, not a copy.
     */
    private List<? extends LocalScanItemData> items;

    public ScanProjectPageAdapter(Context mContext) {
        super();
        this.context = mContext;
        this.items = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the previous list is kept.
     */
    public final void setItems(List<? extends LocalScanItemData> _items) {
        if (_items == null) {
            return;
        }
        this.items = _items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object_) {
        // The cast holds because in-range positions always produce an ImageView.
        container.removeView((ImageView) object_);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Positions outside 0 to getCount() - 1 fall back to the base PagerAdapter implementation,
        // and its result is checked for null.
        if (position >= 0 && position < getCount()) {
            ImageView view = new ImageView(this.context);
            // Both dimensions are -1, i.e. MATCH_PARENT, so the image fills the page.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            final LocalScanItemData item = this.items.get(position);
            CoilLoadUtil.Companion.loadFileNoCache(item.getAbsolutepath(), view);
            container.addView(view);
            return view;
        } else {
            // The non-null check runs before the base result is handed to the pager.
            Object instantiateItem = super.instantiateItem(container, position);
            Objects.requireNonNull(instantiateItem);
            return instantiateItem;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object_) {
        return view == object_;
    }
}
