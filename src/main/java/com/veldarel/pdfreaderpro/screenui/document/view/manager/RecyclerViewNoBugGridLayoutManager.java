/*
 * Wraps GridLayoutManager so that an IndexOutOfBoundsException thrown while laying out children is
 * logged and swallowed, not allowed to crash the app. Both constructors simply pass their
 * arguments to the parent, and all other behaviour is inherited.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtils;

/**
 * @Description:  解决 recycleView 刷新异常问题 java.lang.IndexOutOfBoundsException
 **/
public final class RecyclerViewNoBugGridLayoutManager extends GridLayoutManager {


    public RecyclerViewNoBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecyclerViewNoBugGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the exception is caught, the rest of this layout pass is skipped, so the visible rows
        // can stay partial until the next layout runs.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.log("刷新异常");
            e.printStackTrace();
        }
    }
}
