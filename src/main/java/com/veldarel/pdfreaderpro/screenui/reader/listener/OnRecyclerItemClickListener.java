/*
 * Turns raw touches on a RecyclerView into item clicks and long clicks. Every touch event, whether
 * it arrives during interception or afterwards, is fed to one gesture detector. The detector's
 * listener finds the child view under the touch point and passes its view holder to the subclass
 * callbacks. Subclasses must implement onItemClick, while onItemLongClick does nothing unless
 * overridden.
 */
package com.veldarel.pdfreaderpro.screenui.reader.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the listener never takes over the touch stream, so scrolling and
        // child views keep working while the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemLongClick(RecyclerView.ViewHolder holder) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            // A long press between items or outside them finds no child view and is ignored.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                onItemLongClick(holder);
            }
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // The lookup uses the tap-up coordinates, so the item under the finger at release is
            // the one reported.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                onItemClick(holder);
            }
            // The detector treats the tap as handled even when no item lay under it.
            return true;
        }
    }
}
