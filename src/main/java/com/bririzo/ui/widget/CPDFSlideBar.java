/*
 * Draws a knob on a vertical track at the left or right edge, its place a fraction from 0 to 1
 * mapped linearly onto the pages. Code moves it at once or through a ValueAnimator. Touches turn
 * the finger's y into a fraction and a page and report them to the listener, and a drag always
 * wins over an animation. The thumbnail comes from outside through setThumbnailBitmap and is drawn
 * only while dragging, on the inner side of the knob. Without a knob bitmap a grey rounded bar
 * stands in.
 */
package com.bririzo.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Page scrubber along one edge of the reader: a knob that follows the current page and can be
 * dragged; while dragging, a page thumbnail is shown beside the knob. The listener hears the drag
 * begin, each move, each page change and the page it ended on.
 */
public class CPDFSlideBar extends View {

    public enum SlideBarPosition {
        LEFT, RIGHT
    }

    public interface OnScrollToPageListener {
        void onScrollBegin(int page);

        void onScroll(int page);

        void onScrollToPage(int page);

        void onScrollEnd(int page);
    }

    private int pageCount = 0;
    /**
     * Knob place as a fraction of the track, kept apart from pageIndex so the knob can glide or
     * follow the finger between pages.
     */
    private float position = 0f;
    private int pageIndex = 0;
    private boolean slideEnabled = true;
    /**
     * While true, setPageIndexByAnimation does nothing.
     */
    private boolean dragging = false;
    private SlideBarPosition slideBarPosition = SlideBarPosition.RIGHT;
    private OnScrollToPageListener onScrollToPageListener;
    private Bitmap knobBitmap;
    private Bitmap thumbnailBitmap;
    /**
     * A size of 0 means the thumbnail is drawn at its own bitmap size.
     */
    private int thumbnailWidth = 0;
    private int thumbnailHeight = 0;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF knobRect = new RectF();

    public CPDFSlideBar(Context context) {
        this(context, null);
    }

    public CPDFSlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPDFSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultThumbnailSize(int width, int height) {
        this.thumbnailWidth = width;
        this.thumbnailHeight = height;
    }

    public void setSlideBarBitmap(int resId) {
        try {
            // A resource that fails to decode leaves no knob bitmap, and onDraw then draws the
            // grey bar.
            knobBitmap = BitmapFactory.decodeResource(getResources(), resId);
        } catch (RuntimeException e) {
            knobBitmap = null;
        }
        invalidate();
    }

    public void setThumbnailBitmap(Bitmap bitmap) {
        this.thumbnailBitmap = bitmap;
        invalidate();
    }

    public void clearThumb() {
        setThumbnailBitmap(null);
    }

    public void setSlideBarPosition(SlideBarPosition slideBarPosition) {
        this.slideBarPosition = slideBarPosition;
        invalidate();
    }

    public void setOnScrollToPageListener(OnScrollToPageListener listener) {
        this.onScrollToPageListener = listener;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Re-clamps the current page to the new count.
        setPageIndex(pageIndex);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        if (animator != null) {
            // Cancelled so a running animation cannot overwrite the new position.
            animator.cancel();
        }
        // Example: 12 with 10 pages becomes 9; with no pages the index is 0.
        this.pageIndex = Math.max(0, Math.min(pageIndex, Math.max(0, pageCount - 1)));
        position = toPosition(this.pageIndex);
        invalidate();
    }

    /**
     * Moves the knob to the page over the given time, unless the user is dragging it.
     */
    public void setPageIndexByAnimation(int pageIndex, long duration) {
        if (dragging) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // pageIndex changes at once while the knob glides from where it is now, so an interrupted
        // animation continues from the knob's current place.
        this.pageIndex = Math.max(0, Math.min(pageIndex, Math.max(0, pageCount - 1)));
        animator = ValueAnimator.ofFloat(position, toPosition(this.pageIndex));
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float toPosition(int page) {
        // Example: with 11 pages, page 5 sits at 0.5; with one page or none the knob stays at the
        // top.
        return pageCount <= 1 ? 0f : page / (float) (pageCount - 1);
    }

    private int knobHeight() {
        // Without a bitmap the knob is as tall as the view is wide, and at least 1, so the track
        // length below never comes from a zero knob.
        return knobBitmap != null ? knobBitmap.getHeight() : Math.max(1, getWidth());
    }

    private int toPage(float y) {
        // Example: a view 1000 tall with a 100 knob has a 900 track; y = 500 gives (500 - 50) /
        // 900 = 0.5, which with 11 pages is page 5.
        float track = Math.max(1, getHeight() - knobHeight());
        float p = Math.max(0f, Math.min(1f, (y - knobHeight() / 2f) / track));
        // Stores the unrounded fraction, so the knob follows the finger exactly instead of
        // snapping to pages.
        position = p;
        return pageCount <= 1 ? 0 : Math.round(p * (pageCount - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled || pageCount <= 0) {
            // Returning false lets the touch go to views below when sliding is off or there are no
            // pages.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Stops any running animation, so the knob follows the finger from the first
                // touch.
                dragging = true;
                if (animator != null) {
                    animator.cancel();
                }
                pageIndex = toPage(event.getY());
                if (onScrollToPageListener != null) {
                    onScrollToPageListener.onScrollBegin(pageIndex);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int page = toPage(event.getY());
                if (onScrollToPageListener != null) {
                    onScrollToPageListener.onScroll(page);
                    // onScroll fires on every move; onScrollToPage fires only when the finger
                    // crosses into another page.
                    if (page != pageIndex) {
                        onScrollToPageListener.onScrollToPage(page);
                    }
                }
                pageIndex = page;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                pageIndex = toPage(event.getY());
                // Dropped at the end so the next drag does not show this page's image before a new
                // one is set.
                thumbnailBitmap = null;
                if (onScrollToPageListener != null) {
                    onScrollToPageListener.onScrollEnd(pageIndex);
                }
                invalidate();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        int kh = knobHeight();
        int kw = knobBitmap != null ? knobBitmap.getWidth() : getWidth();
        // Example: position 0.5 in a view 1000 tall with a 100 knob puts the knob's top at 450.
        float top = position * Math.max(0, getHeight() - kh);
        float left = slideBarPosition == SlideBarPosition.RIGHT ? getWidth() - kw : 0;
        knobRect.set(left, top, left + kw, top + kh);
        if (knobBitmap != null) {
            canvas.drawBitmap(knobBitmap, null, knobRect, paint);
        } else {
            paint.setColor(Color.GRAY);
            // A corner radius of half the width gives the bar round ends.
            canvas.drawRoundRect(knobRect, kw / 2f, kw / 2f, paint);
        }
        if (dragging && thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
            int tw = thumbnailWidth > 0 ? thumbnailWidth : thumbnailBitmap.getWidth();
            int th = thumbnailHeight > 0 ? thumbnailHeight : thumbnailBitmap.getHeight();
            // The thumbnail sits on the inner side: left of the knob when the bar is on the right,
            // right of it otherwise.
            float tLeft = slideBarPosition == SlideBarPosition.RIGHT ? knobRect.left - tw : knobRect.right;
            // Centred on the knob and clamped to stay inside the view; a thumbnail taller than the
            // view is pinned to the top.
            float tTop = Math.max(0, Math.min(getHeight() - th, knobRect.centerY() - th / 2f));
            canvas.drawBitmap(thumbnailBitmap, null, new RectF(tLeft, tTop, tLeft + tw, tTop + th), paint);
        }
    }
}
