/*
 * Draws a PDF square annotation on its page view and lets the user resize it by dragging.
 * refreshBounds reads the annotation's rect, colors, alphas, width and border style into the
 * view-space scaledRect and the two paints. draw then paints the fill and the border, and while
 * the annotation is selected it also paints a dashed frame with four corner dots. hitTest selects
 * the annotation and shows the context menu. onTouchEvent moves scaledRect through
 * AnnotationDragHelper using the handle rects from the last selected draw, and on release
 * scheduleRefresh writes the new rect back to the annotation and re-reads it. bind must run first,
 * since it sets the view references and creates the frame paints.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMBorderStyle;
import com.briribex.kmpdfkit.annotation.KMPDFSquareAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.util.task.ResultTask;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

/**
 * 矩形注释
 */
public class SquareAnnotationProxy extends ContextMenuRenderer<KMPDFSquareAnnotation> {
    /**
     * Stroke paint for the border: refreshBounds sets its color, alpha and dash effect, and each
     * draw sets its width.
     */
    private Paint borderPaint = new Paint();
    /**
     * Fill paint for the background; a background color of 0 leaves it fully transparent.
     */
    private Paint fillPaint = new Paint();
    /**
     * Rect that draw paints from; it is filled from scaledRect and the view scale at the start of
     * each draw.
     */
    private RectF annotationRect = new RectF();
    /**
     * Annotation rect in page-view coordinates, as converted by refreshBounds; drags change it
     * directly and scheduleRefresh converts it back to page space.
     */
    private RectF scaledRect = new RectF();
    private KMBorderStyle borderStyle;
    private KMPDFSquareAnnotation annotation;
    /**
     * Stroke width of the dashed frame, 1dp in pixels.
     */
    private float strokeWidth;
    /**
     * Border width read from the annotation, replaced by the border style's width when a style is
     * set; draw multiplies it by viewScale.
     */
    private float lineWidth;
    // drag corner functions region
    private int highlightColor = Color.parseColor("#48B7F7");
    /**
     * annotationRect grown by handleRadius on every side; a touch down outside it does not start a
     * drag.
     */
    private RectF hitRect = new RectF();
    private RectF boundsRect = new RectF();
    /**
     * Corner handle squares of side handleRadius, sitting just outside each corner of
     * annotationRect; they are rebuilt only while the annotation is selected.
     */
    private RectF topLeftHandle = new RectF();
    private RectF topRightHandle = new RectF();
    private RectF bottomLeftHandle = new RectF();
    private RectF bottomRightHandle = new RectF();
    /**
     * Handle square side, 20dp in pixels.
     */
    private float handleRadius;
    /**
     * Radius of the dot drawn at each handle center, 4dp in pixels.
     */
    private float handleDotRadius;
    private Paint dashPaint;
    private Paint handlePaint;
    /**
     * Whether a drag moves one corner or the whole rect; chosen on touch down.
     */
    private AnnotationDragHelper.DragMode dragMode = AnnotationDragHelper.DragMode.TAP_RECT;
    /**
     * Last raw screen position, so each move applies only the step since the previous event.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Pending write-back of the dragged rect; kept so a new drag or a release can remove it from
     * readerView before it is replaced.
     */
    private ResultTask<Boolean> updateTask;

    @Override
    public KMPDFSquareAnnotation getAnnotation() {
        return this.annotation;
    }

    @Override
    public void bind(
            ReaderView readerView,
            PageView pageView,
            KMPDFPage page,
            KMPDFSquareAnnotation annotation
    ) {
        // super.bind runs first so readerView, pageView and page are set before this method reads
        // readerView's context.
        super.bind(readerView, pageView, page, annotation);
        this.annotation = annotation;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // 把拖动框框的属性给初始化
        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1);
        handleRadius = DisplayUtils.dpToPx(readerView.getContext(), 20);
        handleDotRadius = DisplayUtils.dpToPx(readerView.getContext(), 4);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(highlightColor);
        dashPaint.setStrokeWidth(strokeWidth);
        // Dash pattern of 10px on and 8px off for the selection frame.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(highlightColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Context context, Canvas canvas, float viewScale) {
        // KMMathUtils.scaleRectF is given scaledRect and annotationRect with viewScale; everything
        // below draws from annotationRect.
        KMMathUtils.scaleRectF(scaledRect, annotationRect, viewScale);
        // 画出拖动框框
        if (isSelected()) {
            // The handle and hit rects are refreshed only here and only while selected, so
            // onTouchEvent uses the geometry of the last selected draw.
            boundsRect.set(annotationRect);
            hitRect.set(
                    boundsRect.left - handleRadius,
                    boundsRect.top - handleRadius,
                    boundsRect.right + handleRadius,
                    boundsRect.bottom + handleRadius
            );
            topLeftHandle.set(
                    boundsRect.left - handleRadius,
                    boundsRect.top - handleRadius,
                    boundsRect.left,
                    boundsRect.top
            );
            topRightHandle.set(
                    boundsRect.right,
                    boundsRect.top - handleRadius,
                    boundsRect.right + handleRadius,
                    boundsRect.top
            );
            bottomLeftHandle.set(
                    boundsRect.left - handleRadius,
                    boundsRect.bottom,
                    boundsRect.left,
                    boundsRect.bottom + handleRadius
            );
            bottomRightHandle.set(
                    boundsRect.right,
                    boundsRect.bottom,
                    boundsRect.right + handleRadius,
                    boundsRect.bottom + handleRadius
            );
            // The frame runs through the handle centers, half a handle outside the annotation. For
            // example, annotationRect (100,100,200,150) with handleRadius 20 puts the handle
            // centers at (90,90) and (210,160), so the frame is (90,90,210,160).
            boundsRect.set(
                    topLeftHandle.centerX(),
                    topLeftHandle.centerY(),
                    bottomRightHandle.centerX(),
                    bottomRightHandle.centerY()
            );
            canvas.drawRect(boundsRect, dashPaint);

            canvas.drawCircle(
                    topLeftHandle.centerX(),
                    topLeftHandle.centerY(),
                    handleDotRadius,
                    handlePaint
            );
            canvas.drawCircle(
                    topRightHandle.centerX(),
                    topRightHandle.centerY(),
                    handleDotRadius,
                    handlePaint
            );
            canvas.drawCircle(
                    bottomLeftHandle.centerX(),
                    bottomLeftHandle.centerY(),
                    handleDotRadius,
                    handlePaint
            );
            canvas.drawCircle(
                    bottomRightHandle.centerX(),
                    bottomRightHandle.centerY(),
                    handleDotRadius,
                    handlePaint
            );
        }

        // 画出批注主体部分
        borderPaint.setStrokeWidth(lineWidth * viewScale);
        // The fill is drawn before the border so the border stays on top.
        canvas.drawRect(annotationRect, fillPaint);
        canvas.drawRect(annotationRect, borderPaint);
    }

    @Override
    public void refreshBounds() {
        // Without a bound view there is no content size to convert against.
        if (readerView == null || pageView == null) {
            return;
        }
        RectF rect = readerView.getPageContentRect(pageView.getPageNum());
        // An empty content rect gives nothing to convert into, so the previous state is kept.
        if (rect.isEmpty()) {
            return;
        }
        // Converts the annotation rect from page space into the size of the page content, honoring
        // crop mode.
        scaledRect.set(page.convertRectFromPage(
                readerView.isCropMode(),
                rect.width(),
                rect.height(),
                annotation.getRect()
        ));

        int lineColor = annotation.getLineColor();
        // A line color of 0 means no border: alpha is set to 0 and the old color is kept.
        if (lineColor != 0) {
            borderPaint.setColor(lineColor);
            borderPaint.setAlpha(annotation.getLineAlpha());
        } else {
            borderPaint.setAlpha(0);
        }
        lineWidth = annotation.getLineWidth();
        borderStyle = annotation.getBorderStyle();
        if (borderStyle != null) {
            switch (borderStyle.getStyle()) {
                case Border_Solid:
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setPathEffect(null);
                    break;
                case Border_Dashed:
                    float[] dashes = borderStyle.getDashArr();
                    // DashPathEffect needs an even number of at least two intervals; any other
                    // array falls back to a solid stroke.
                    if (dashes.length > 0 && dashes.length % 2 == 0) {
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setPathEffect(new DashPathEffect(dashes, 0));
                    } else {
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setPathEffect(null);
                    }
                    break;
                // Other styles leave the paint's previous style and path effect as they were.
                default:
                    break;
            }
            // When a border style exists, its width overrides the annotation's line width read
            // above.
            lineWidth = borderStyle.getBorderWidth();
        }
        int bgColor = annotation.getBgColor();
        // Same rule as the border: a background color of 0 makes the fill fully transparent.
        if (bgColor != 0) {
            fillPaint.setColor(bgColor);
            fillPaint.setAlpha(annotation.getBgAlpha());
        } else {
            fillPaint.setAlpha(0);
        }
    }

    /**
     * Selects the annotation and shows its context menu when (x, y) lies in scaledRect and
     * checkEditable passes, and a miss deselects it. A hit on a non-editable annotation returns
     * false and leaves the selection flag unchanged. Otherwise the result is the selection state
     * after the test.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (scaledRect != null && scaledRect.contains(x, y)) {
            if (!checkEditable()) {
                return false;
            }
            setSelected(true);
            showContextMenu(readerView, pageView, scaledRect);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The page's scale converts screen movement into page-view units; 1 is used when no page
        // view is bound.
        float scale = pageView != null ? pageView.getScaleValue() : 1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch down inside the grown hit rect starts a drag; anywhere else the
                // event falls through and false is returned.
                if (hitRect != null && hitRect.contains(event.getX(), event.getY())) {
                    dragMode = AnnotationDragHelper.getCornerDragMode(
                            event.getX(),
                            event.getY(),
                            topLeftHandle,
                            topRightHandle,
                            bottomLeftHandle,
                            bottomRightHandle
                    );
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // The menu is hidden and any pending write-back is cancelled, so an older rect
                    // cannot be saved mid-drag.
                    hideContextMenu(readerView);
                    if (readerView != null) {
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The step is taken from raw coordinates and divided by scale. For example, a 30px
                // finger move at scale 1.5 moves the rect 20 units.
                float distanceX = (event.getRawX() - lastRawX) / scale;
                float distanceY = (event.getRawY() - lastRawY) / scale;
                AnnotationDragHelper.applyDragToRect(
                        annotation,
                        scaledRect,
                        dragMode,
                        distanceX,
                        distanceY,
                        scale
                );
                // Saved after applying the step, so the next move is measured from here and not
                // from the touch down.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (pageView != null) {
                    pageView.invalidate();
                }

                return true;

            case MotionEvent.ACTION_UP:
                // Writes the new rect back to the annotation and reshows the menu at the dragged
                // rect.
                scheduleRefresh();
                showContextMenu(readerView, pageView, scaledRect);
                return true;

            // Other actions, such as cancel, are consumed without doing anything.
            default:
                return true;
        }
        return false;
    }

    /**
     * Replaces any pending write-back with a new ResultTask and hands it to readerView through
     * addTaskListener; nothing is scheduled when readerView is null.
     */
    private void scheduleRefresh() {
        if (readerView != null) {
            readerView.removeTaskListener(updateTask);
            updateTask = new ResultTask<Boolean>() {
                @Override
                public Boolean execute() {
                    // The task returns false without touching the annotation when a view, the page
                    // or the annotation is missing or invalid, or when scaledRect is empty.
                    if (readerView == null
                            || pageView == null
                            || page == null
                            || !page.isValid()
                            || scaledRect == null
                            || scaledRect.isEmpty()
                            || annotation == null
                            || !annotation.isValid()) {
                        return false;
                    }

                    // 重新构造批注数据
                    RectF rect = readerView.getPageContentRect(pageView.getPageNum());
                    if (rect.isEmpty()) {
                        return false;
                    }
                    // Reverses the conversion in refreshBounds, taking scaledRect from
                    // content-view space back to page space.
                    RectF newRect = page.convertRectToPage(
                            readerView.isCropMode(),
                            rect.width(),
                            rect.height(),
                            scaledRect
                    );
                    // && stops at the first failure, so updateAp runs only after setRect succeeds,
                    // and any failure returns false.
                    if (!annotation.setRect(newRect)
                            || !annotation.updateAp()) {
                        return false;
                    }
                    // Re-reads the stored rect, so scaledRect matches what the annotation now
                    // holds.
                    refreshBounds();
                    return true;
                }

            };
            readerView.addTaskListener(updateTask);
        }
    }

}
