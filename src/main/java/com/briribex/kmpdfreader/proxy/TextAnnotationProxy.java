/*
 * Shows a text (note) annotation as an icon on a page and lets the user select and drag it.
 * refreshBounds turns the annotation's page rectangle into rect in unscaled view coordinates. draw
 * scales rect by the page scale and paints the icon there; while selected it also paints a dashed
 * box, saved as hitRect. contains toggles selection, and hitTest reports taps to the subclass.
 * onTouchEvent moves rect from an ACTION_DOWN inside hitRect until ACTION_UP, which queues a task
 * that writes rect back to the annotation.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFTextAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.R;
import com.briribex.kmpdfreader.util.AsyncCallbacks.ResultTask;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public abstract class TextAnnotationProxy extends ContextMenuRenderer<KMPDFTextAnnotation> {

    public KMPDFTextAnnotation annotation;

    public Context context;
    /**
     * Note icon decoded once in onAttach; draw skips it when it is null or recycled.
     */
    private Bitmap iconBitmap;

    /**
     * Annotation bounds in unscaled view coordinates, rebuilt by refreshBounds and moved in place
     * while dragging; scaledRect and srcRect are per-draw scratch objects.
     */
    private RectF rect = new RectF();
    private RectF scaledRect = new RectF();
    private Rect srcRect = new Rect();
    private Paint borderPaint;

    private Paint dashPaint;
    private float strokeWidth;
    private float handleSize;
    private float padding;
    private int highlightColor = Color.parseColor("#48B7F7");
    /**
     * Dashed-box area from the last draw made while selected, reused by onTouchEvent to decide
     * whether a press starts a drag; it stays empty until the proxy has been drawn selected.
     */
    private RectF hitRect = new RectF();
    /**
     * Last raw screen position of the finger, so each ACTION_MOVE applies only the movement since
     * the previous event.
     */
    private float lastTouchX, lastTouchY;
    /**
     * Pending write-back of rect to the annotation, kept so it can be removed from readerView when
     * a new drag starts or a newer update replaces it.
     */
    private ResultTask<Boolean> updateTask;

    @Override
    public void onAttach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFTextAnnotation annotation) {
        super.onAttach(readerView, pageView, page, annotation);
        this.annotation = annotation;
        context = readerView.getContext();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.view_pic_note);
        // Sizes are converted from dp to pixels for the current display; the dash pattern below is
        // 10 canvas units on and 8 off.
        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1.0F);
        handleSize = DisplayUtils.dpToPx(readerView.getContext(), 20.0F);
        padding = DisplayUtils.dpToPx(readerView.getContext(), 4.0F);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(highlightColor);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
    }


    @Override
    public void draw(Context context, Canvas canvas, float pageScale) {
        // rect holds unscaled values, so it is multiplied by pageScale on every draw; the icon is
        // stretched to fill scaledRect whatever its own pixel size.
        KMMathUtils.scaleRectF(rect, scaledRect, pageScale);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            srcRect.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            canvas.drawBitmap(iconBitmap, srcRect, scaledRect, borderPaint);
        }
        if (isSelected()) {
            // 选中时绘制虚线边框
            hitRect.set(scaledRect);
            // A negative inset grows the box: with handleSize 20 dp, each side moves out by 10 dp,
            // so a press up to 10 dp outside the icon still starts a drag.
            hitRect.inset(-handleSize / 2f, -handleSize / 2f);
            canvas.drawRect(hitRect, dashPaint);
        }
    }

    @Override
    public void refreshBounds() {
        if (readerView == null || pageView == null) return;
        RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
        // The conversion needs the page's displayed width and height, so an empty content rect
        // leaves rect unchanged.
        if (pageContentRect.isEmpty()) return;
        rect.set(page.convertRectFromPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), annotation.getRect()));
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (rect != null && rect.contains(x, y)) {
            // A tap inside rect is consumed only if checkEditable allows it; otherwise false is
            // returned as for a miss, and onAnnotationTapped is not called.
            if (!checkEditable()) return false;
            onAnnotationTapped(annotation);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 滑动笔记点
     *
     * @param event 触摸事件
     * @return 是否处理了该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // scale stays 1 when no page view is attached, so deltas are then used unchanged.
        float scale = 1;
        PageView view = this.pageView;
        if (view != null) {
            scale = pageView.getScaleValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the dashed box drawn while selected starts a drag; other
                // presses are returned as unhandled.
                if (!hitRect.contains(event.getX(), event.getY())) {
                    return false; // 不触发拖拽
                }
                dragMode = AnnotationDragHelper.DragMode.TAP_RECT;
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                if (readerView != null) {
                    // Removes any write-back still queued from an earlier drag; ACTION_UP queues a
                    // fresh one.
                    readerView.removeTaskListener(updateTask);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen deltas are divided by the page scale to get unscaled units: at scale
                // 2, a 40 px finger move gives dx 20.
                float dx = (event.getRawX() - lastTouchX) / scale;
                float dy = (event.getRawY() - lastTouchY) / scale;
                AnnotationDragHelper.applyDragToRect(annotation, rect, dragMode, dx, dy, scale);
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                if (view!= null) {
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                scheduleRectUpdate();
                break;
        }
        // Any action other than a rejected ACTION_DOWN is reported as handled.
        return true;
    }

    /**
     * Only TAP_RECT is ever assigned, so every drag uses that mode.
     */
    private AnnotationDragHelper.DragMode dragMode = AnnotationDragHelper.DragMode.TAP_RECT;

    @Override
    public boolean contains(float x, float y) {
        if (rect != null && rect.contains(x, y)) {
            // Selection follows the last point tested: a point inside rect selects and redraws,
            // and a point outside deselects.
            setSelected(true);
            if (pageView != null) {
                pageView.invalidate();
            }
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    @Override
    public KMPDFTextAnnotation getAnnotation() {
        return annotation;
    }

    public abstract void onAnnotationTapped(KMPDFTextAnnotation annotation);

    private void scheduleRectUpdate() {
        if (readerView == null) return;
        // Replacing the previous task means only the most recent drag's rect is queued for
        // writing.
        readerView.removeTaskListener(updateTask);
        updateTask = new ResultTask<Boolean>() {
            @Override
            public Boolean call() {
                // Every object the task uses is rechecked when it is called, and an empty rect is
                // never written; any failed check returns false without touching the annotation.
                if (readerView == null || pageView == null || page == null || !page.isValid() || rect == null || rect.isEmpty() || annotation == null || !annotation.isValid()) {
                    return false;
                }
                RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
                if (pageContentRect.isEmpty()) return false;
                RectF annotationRect = page.convertRectToPage(readerView.isCropMode(), pageContentRect.width(), pageContentRect.height(), rect);
                if (annotation.setRect(annotationRect)) {
                    // On success rect is rebuilt from the annotation's stored rect, so the view
                    // matches what the annotation now holds.
                    refreshBounds();
                    return true;
                }
                return false;
            }
        };
        readerView.addTaskListener(updateTask);
    }
}
