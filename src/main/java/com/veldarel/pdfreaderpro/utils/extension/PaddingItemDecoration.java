/*
 * Gives every RecyclerView item the same outer spacing, setting each side from a dp value that
 * dpToPx converts for that view whenever the list lays items out.
 */
package com.veldarel.pdfreaderpro.utils.extension;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    /**
     * Arguments come as top, bottom, left, right rather than the usual left-first order, so
     * swapping them silently moves spacing to the wrong sides.
     */
    public PaddingItemDecoration(final int top, final int bottom, final int left, final int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(

            @NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The super call zeroes outRect and all four sides are then overwritten; since every item
        // gets both a top and a bottom offset, neighbours sit their sum apart, e.g. 8 and 8 give
        // 16 dp.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = ViewExtensionKt.dpToPx(view, this.bottom);
        outRect.top = ViewExtensionKt.dpToPx(view, this.top);
        outRect.left = ViewExtensionKt.dpToPx(view, this.left);
        outRect.right = ViewExtensionKt.dpToPx(view, this.right);
    }
}
