/*
 * A scroll listener that detaches itself from its RecyclerView the first time the scroll state
 * reaches idle, so it sees only one scroll end.
 */
package com.veldarel.pdfreaderpro.utils.extension;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class RecycleViewExtKt$awaitScrollEnd$2$scrollListener$1 extends RecyclerView.OnScrollListener {
    RecycleViewExtKt$awaitScrollEnd$2$scrollListener$1() {
    }

    @Override
    public void onScrollStateChanged(
            @NotNull final RecyclerView recyclerView,
            final int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling states keep the listener attached.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removing the listener inside its own callback makes it one-shot, and a later scroll
            // will not reach it unless it is added again.
            recyclerView.removeOnScrollListener(this);
        }
    }
}
