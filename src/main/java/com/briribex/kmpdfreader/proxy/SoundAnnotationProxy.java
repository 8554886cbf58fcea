/*
 * Draws a sound annotation as an icon stretched over its rect and lets a selected icon be dragged
 * to a new place. refreshBounds converts the annotation rect into bounds, in unzoomed view units.
 * draw scales bounds by zoom and, while selected, draws a dashed frame and records it as hitRect.
 * A tap inside bounds selects the icon if it is editable and shows its menu; onTouchEvent then
 * moves bounds with the finger, and on lift queues a task that converts bounds back to page space
 * and stores it on the annotation.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFSoundAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.R;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;
import com.briribex.kmpdfreader.utils.BitmapLoader;
import com.briribex.kmpdfreader.utils.DisplayUtils;
import com.briribex.kmpdfreader.utils.task.ResultTask;

/**
 * a proxy of sound annotation.
 * draws its icon and lets it be moved while selected.
 */

public class SoundAnnotationProxy extends ContextMenuRenderer<KMPDFSoundAnnotation> {
    public KMPDFSoundAnnotation annotation;
    public Context context;
    private Paint borderPaint;
    /**
     * The annotation rect in view units at zoom 1, read by hitTest, the drag and the commit.
     */
    private RectF bounds = new RectF();
    /**
     * bounds multiplied by zoom, rebuilt on every draw.
     */
    private RectF drawRect = new RectF();
    private Rect srcRect = new Rect();
    private int accentColor = Color.parseColor("#48B7F7");

    private Paint imagePaint;

    private Bitmap icon;

    /**
     * The zoomed icon rect grown by half a handle on each side, set only when drawn while
     * selected; only presses inside it start a drag.
     */
    private RectF hitRect = new RectF();

    private float lastRawX, lastRawY;
    private AnnotationDragHelper.DragMode dragMode = AnnotationDragHelper.DragMode.TAP_RECT;
    private float strokeWidth;
    private float handleSize;
    private float handleRadius;
    private ResultTask<Boolean> updateTask;

    @Override
    public KMPDFSoundAnnotation getAnnotation() {
        return annotation;
    }

    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFSoundAnnotation annotation) {
        super.attach(readerView, pageView, page, annotation);
        this.annotation = annotation;
        context = readerView.getContext();

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        // Loaded once per attach; draw skips the icon when it is null or recycled.
        icon = BitmapLoader.loadBitmap(context, R.drawable.sound_1);

        strokeWidth     = DisplayUtils.dpToPx(readerView.getContext(), 1f);
        handleSize      = DisplayUtils.dpToPx(readerView.getContext(), 20f);
        handleRadius    = DisplayUtils.dpToPx(readerView.getContext(), 4f);
        borderPaint     = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(accentColor);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0f));
    }

    @Override
    public void draw(Context context, Canvas canvas, float zoom) {
        KMMathUtils.scaleRectF(bounds, drawRect, zoom);
        if (icon != null && !icon.isRecycled()) {
            // The whole bitmap is the source and is stretched to drawRect, so the icon takes the
            // rect's proportions.
            srcRect.set(0, 0, icon.getWidth(), icon.getHeight());
            canvas.drawBitmap(icon, srcRect, drawRect, imagePaint);
        }

        if (isSelected()) {
            hitRect.set(drawRect);
            // For example drawRect (100,100,140,140) with handleSize 20 gives hitRect and frame
            // (90,90,150,150).
            hitRect.inset(-handleSize / 2f, -handleSize / 2f);
            canvas.drawRect(hitRect, borderPaint);
        }
    }

    @Override
    public void refreshBounds() {
        if (readerView != null && pageView != null) {
            RectF bounds = readerView.getPageContentRect(pageView.getPageNum());
            // An empty content rect means the page has no size yet, so bounds keeps its old value.
            if (bounds.isEmpty()) {
                return;
            }
            this.bounds.set(page.convertRectFromPage(readerView.isCropMode(), bounds.width(), bounds.height(), annotation.getRect()));
        }
    }

    @Override
    public boolean hitTest(float docRelX, float docRelY) {
        // A tap outside bounds deselects; a tap inside on a non-editable annotation returns false
        // and leaves the selection as it was.
        if (bounds != null && bounds.contains(docRelX, docRelY)) {
            if (!checkEditable()) {
                return false;
            }
            setSelected(true);
            showContextMenu(readerView, pageView, bounds);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale = 1f;
        if (pageView != null)
            scale = pageView.getScaleValue();

        float dx, dy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hitRect != null && hitRect.contains(event.getX(), event.getY())) {
                    // The drag mode is always TAP_RECT here, since this proxy has no corner
                    // squares.
                    dragMode = AnnotationDragHelper.DragMode.TAP_RECT;

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // The menu is hidden and any pending commit is dropped, so an older rect
                    // cannot be written during the drag.
                    hideContextMenu(readerView);
                    if (readerView != null) {
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE: {
                // Raw screen deltas divided by the page scale; for example 30 px at scale 1.5
                // moves bounds by 20 units.
                dx = (event.getRawX() - lastRawX) / scale;
                dy = (event.getRawY() - lastRawY) / scale;

                // bounds is changed in place; the annotation is only written after the finger
                // lifts.
                AnnotationDragHelper.applyDragToRect(annotation, bounds, dragMode, dx, dy, scale);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (pageView != null) {
                    pageView.invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // On lift the new rect is queued for commit and the menu reappears at the moved
                // bounds.
                scheduleRectUpdate();
                showContextMenu(readerView, pageView, bounds);
                break;
        }

        // Every event except an ACTION_DOWN outside hitRect returns true.
        return true;
    }

    private void scheduleRectUpdate() {
        if (readerView != null) {
            // Removing the earlier task leaves only the latest rect commit queued.
            readerView.removeTaskListener(updateTask);
            updateTask = new ResultTask<Boolean>() {
                @Override
                public Boolean execute() {
                    PageView pageView = SoundAnnotationProxy.this.pageView;
                    ReaderView readerView = SoundAnnotationProxy.this.readerView;
                    // The task reads the proxy's fields when it runs and returns false if any
                    // piece is gone, the page or annotation is invalid, or bounds is empty.
                    if (readerView != null && pageView != null
                            && page != null && page.isValid()
                            && getBoundsOf(SoundAnnotationProxy.this) != null
                            && !getBoundsOf(SoundAnnotationProxy.this).isEmpty()
                            && annotation != null && annotation.isValid()) {
                        int curPg = SoundAnnotationProxy.this.pageView.getPageNum();
                        RectF bounds = SoundAnnotationProxy.this.readerView.getPageContentRect(curPg);
                        if (bounds.isEmpty()) {
                            return false;
                        }

                        // Reverse of the conversion in refreshBounds, using the same content size
                        // and crop mode.
                        RectF rect = SoundAnnotationProxy.this.page.convertRectToPage(readerView.isCropMode(), bounds.width(), bounds.height(), getBoundsOf(SoundAnnotationProxy.this));
                        boolean result = annotation.setRect(rect);
                        if (result) {
                            // On success bounds is rebuilt from the rect the annotation now holds.
                            refreshBounds();
                        }
                        return result;
                    }
                    return false;
                }
            };
            readerView.addTaskListener(updateTask);
        }
    }

    /**
     * Returns the live field, not a copy.
     */
    public static RectF getBoundsOf(SoundAnnotationProxy proxy) {
        return proxy.bounds;
    }
}
