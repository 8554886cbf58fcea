/*
 * ViewPager whose paging by touch can be switched off. While noScroll is true both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and swipes go to other views.
 * Code can still change pages. An IllegalArgumentException thrown from ViewPager's own touch
 * handling is printed and treated as an unhandled touch, not left to crash.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so paging by touch is on by default. It can be changed at any time and takes
     * effect on the next touch event.
     */
    private boolean noScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        if (this.noScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(arg0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        if (this.noScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(arg0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public NoScrollViewPager(Context context) {
        // Mask 2 makes the attribute set null before the two-argument constructor runs.
        this(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public NoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public NoScrollViewPager(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }
}
