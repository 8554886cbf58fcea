/*
 * Pages a ViewPager through ImageGLSurfaceView instances the caller builds in advance. Each view
 * is attached in aspect-fit mode when its page is created, detached when the page is destroyed,
 * and serves as its own page key.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

public class ScanFilterPagerAdapter extends PagerAdapter {

    /**
     * The no-argument constructor leaves this list empty, giving a pager with no pages; the other
     * constructor stores the caller's list itself.
     */
    private List<ImageGLSurfaceView> pages = new ArrayList<>();

    public ScanFilterPagerAdapter() {
    }

    public ScanFilterPagerAdapter(List<ImageGLSurfaceView> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is found again by position, so the list must keep the same order while the
        // pager holds pages.
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageGLSurfaceView view = pages.get(position);
        // Reapplied every time the page is attached, because the same view instance can be added
        // again after a destroy.
        view.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        container.addView(view);
        return view;
    }

}
