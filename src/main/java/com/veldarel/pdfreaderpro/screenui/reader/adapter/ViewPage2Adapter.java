/*
 * Feeds a ViewPager2 from a caller-supplied SparseArray of fragments keyed by page position, and
 * hands back the stored instances instead of creating new ones. Each page's item ID is its
 * fragment's hashCode, and containsItem scans the array for a fragment with that hash.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPage2Adapter extends FragmentStateAdapter {

    /**
     * getItemCount uses the size while lookups use the position as key, so keys must run from 0 to
     * size-1. A gap makes createFragment fail its not-null check.
     */
    private final SparseArray<Fragment> pages;

    public ViewPage2Adapter(FragmentManager fm, Lifecycle lifeCycle, SparseArray<Fragment> pages) {
        super(fm, lifeCycle);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(lifeCycle, "lifeCycle");
        Intrinsics.checkNotNullParameter(pages, "pages");

        this.pages = pages;
    }

    /**
     * SparseArray.get returns null for a position with no stored fragment.
     */
    public final Fragment getFragment(int position) {
        return pages.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        int size = pages.size();
        for (int index = 0; index < size; ++index) {
            pages.keyAt(index);
            // The int hash is widened to long, matching how getItemId builds the IDs.
            if (pages.valueAt(index).hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        Object obj = pages.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Fragment)obj;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        return (long)pages.get(position).hashCode();
    }
}
