/*
 * Lets a RecyclerView list get through an IndexOutOfBoundsException thrown while laying out its
 * children.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.manager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list twin of RecyclerViewNoBugGridLayoutManager (missing; written from DocParentFragment's
 * use): an IndexOutOfBoundsException from a layout pass is logged instead of crashing.
 */
public final class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only that exception type is caught. The pass just ends, so children may stay as they
            // were until the next layout, and any other exception still propagates.
            Log.w("RecyclerView", "layout", e);
        }
    }
}
