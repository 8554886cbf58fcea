/*
 * Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served by the registry): a ViewPager
 * inside a RelativeLayout with the members the upgrade screen calls. The page ratio sets the height
 * from the width; the multi-screen factor narrows the pages; the indicator keeps its settings and
 * draws nothing. Infinite looping is not emulated: the pager shows the adapter's pages once.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode { HORIZONTAL, VERTICAL }

    public enum Orientation { HORIZONTAL, VERTICAL }

    /** The indicator's settings, kept as given. */
    public static class IUltraIndicatorBuilder {
        Orientation orientation = Orientation.HORIZONTAL;
        int focusColor;
        int normalColor;
        int radius;
        int gravity;
        final int[] margin = new int[4];

        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public IUltraIndicatorBuilder setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public IUltraIndicatorBuilder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public IUltraIndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
            return this;
        }

        public IUltraIndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void build() {
        }
    }

    private final ViewPager viewPager;
    private IUltraIndicatorBuilder indicator;
    private float ratio = Float.NaN;
    private float multiScreen = 1f;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Ignored here, so pages always scroll sideways; UltraViewPager can scroll them vertically.
     */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setMultiScreen(float ratio) {
        multiScreen = ratio;
        requestLayout();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Ignored here; UltraViewPager can size itself to the height of the current page.
     */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
    }

    public IUltraIndicatorBuilder initIndicator() {
        indicator = new IUltraIndicatorBuilder();
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    public void refresh() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (!Float.isNaN(ratio) && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * multiScreen / ratio), MeasureSpec.EXACTLY);
        }
        viewPager.setPageMargin(multiScreen < 1f ? (int) (-width * (1f - multiScreen) / 2f) : 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
