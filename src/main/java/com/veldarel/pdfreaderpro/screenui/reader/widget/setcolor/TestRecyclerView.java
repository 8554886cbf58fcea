/*
 * A RecyclerView subclass whose shorter constructors chain to the three-argument one with null
 * attributes and a zero default style, and whose touch and intercept handlers pass each event
 * unchanged to RecyclerView.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class TestRecyclerView extends RecyclerView {
    public TestRecyclerView(Context context) {
        this(context, null, 0);
    }

    public TestRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }
}
