/*
 * Draws an ellipse annotation on a page view and lets the user move or resize it by dragging. bind
 * sets up the paints and the dp-based handle sizes. refreshBounds converts the annotation's
 * rectangle into view units in pageRect and loads its colours, line width and border style. draw
 * scales pageRect to the current zoom on each frame. hitTest selects the annotation when a tap
 * lands inside pageRect; onTouchEvent then drags through corner handles by editing pageRect, and
 * on release commitAnnotation queues a task that writes pageRect back to the annotation in page
 * space and rebuilds its appearance.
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
import com.briribex.kmpdfkit.annotation.KMPDFCircleAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.util.AsyncCallbacks;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

/**
 * 圆形注释渲染器。
 */
public class CircleAnnotationProxy extends ContextMenuRenderer<KMPDFCircleAnnotation> {
    // 边框画笔
    private Paint borderPaint = new Paint();
    // 填充画笔
    private Paint fillPaint = new Paint();
    // 缩放之后的实际范围
    private RectF scaledBounds = new RectF();
    // 页坐标范围
    private RectF pageRect = new RectF();
    // 点坐标对应的方向
    private AnnotationDragHelper.DragMode dragMode;
    // 点坐标范围外多加的边距
    private float handleMargin;
    // 点的大小
    private float handleRadius;
    // 虚线画笔
    private Paint dashPaint;
    // 点的颜色
    private int handleColor = Color.parseColor("#48B7F7");
    // 点画笔
    private Paint handlePaint;
    // 虚线框的线宽
    private float strokeWidth;
    // 点击的矩形范围
    private RectF touchRect = new RectF();
    // 外轮廓范围
    private RectF outlineRect = new RectF();
    // 左上点范围
    private RectF topLeftHandle = new RectF();
    // 右上点范围
    private RectF topRightHandle = new RectF();
    // 左下点范围
    private RectF bottomLeftHandle = new RectF();
    // 右下点范围
    private RectF bottomRightHandle = new RectF();
    // 实体绘制的线宽
    private float lineWidth;
    // 描边样式
    private KMBorderStyle borderStyle;
    // 上一次点击的横坐标
    private float lastRawX;
    // 上一次点击的纵坐标
    private float lastRawY;
    // 圆形注释更新的任务
    private AsyncCallbacks.ResultTask<Boolean> updateTask;
    // 注释
    private KMPDFCircleAnnotation annotation;

    @Override
    public KMPDFCircleAnnotation getAnnotation() {
        return annotation;
    }

    @Override
    public void bind(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFCircleAnnotation annotation) {
        // The annotation is also kept in this class's own field, which the drawing, drag and
        // commit code all read.
        super.bind(readerView, pageView, page, annotation);
        this.annotation = annotation;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        // Sizes are converted from dp so the frame and handles look the same at any screen
        // density; handleMargin is the side of each square corner grab area.
        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1.0f);
        handleMargin = DisplayUtils.dpToPx(readerView.getContext(), 20.0f);
        handleRadius = DisplayUtils.dpToPx(readerView.getContext(), 4.0f);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(handleColor);
        dashPaint.setStrokeWidth(strokeWidth);
        // The selection frame is always dashed, 10 pixels on and 8 off, whatever the annotation's
        // own border style is.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(handleColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Context context, Canvas canvas, float scale) {
        // pageRect holds unscaled view units, and this gives its on-screen size at the current
        // zoom, e.g. a 100x50 rect at scale 2 becomes 200x100.
        KMMathUtils.scaleRectF(pageRect, scaledBounds, scale);

        if (isSelected()) {
            // draw selected rect.
            outlineRect.set(scaledBounds);
            // touchRect extends a full margin past every side so that a touch on a corner handle,
            // which sits outside the ellipse, can still start a drag.
            touchRect.set(outlineRect.left - handleMargin, outlineRect.top - handleMargin, outlineRect.right + handleMargin, outlineRect.bottom + handleMargin);

            // Each corner grab area is a handleMargin square placed diagonally outside the
            // matching corner, so none of them overlaps the ellipse bounds.
            topLeftHandle.set(outlineRect.left - handleMargin, outlineRect.top - handleMargin, outlineRect.left, outlineRect.top);
            topRightHandle.set(outlineRect.right, outlineRect.top - handleMargin, outlineRect.right + handleMargin, outlineRect.top);
            bottomLeftHandle.set(outlineRect.left - handleMargin, outlineRect.bottom, outlineRect.left, outlineRect.bottom + handleMargin);
            bottomRightHandle.set(outlineRect.right, outlineRect.bottom, outlineRect.right + handleMargin, outlineRect.bottom + handleMargin);

            // The dashed frame is rebuilt through the centres of the corner squares, half a margin
            // outside the ellipse, so each handle dot sits on a frame corner.
            outlineRect.set(topLeftHandle.centerX(), topLeftHandle.centerY(), bottomRightHandle.centerX(), bottomRightHandle.centerY());

            canvas.drawRect(outlineRect, dashPaint);

            canvas.drawCircle(topLeftHandle.centerX(), topLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(topRightHandle.centerX(), topRightHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomLeftHandle.centerX(), bottomLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomRightHandle.centerX(), bottomRightHandle.centerY(), handleRadius, handlePaint);
        }

        // lineWidth is in unscaled units, so the stroke grows with the zoom; the fill is drawn
        // first so the border stays on top.
        borderPaint.setStrokeWidth(lineWidth * scale);
        canvas.drawOval(scaledBounds, fillPaint);
        canvas.drawOval(scaledBounds, borderPaint);
    }

    @Override
    public void refreshBounds() {
        // Without a reader view and page view there is no content size to convert against, so the
        // previous bounds and paints are kept.
        if (readerView == null || pageView == null) {
            return;
        }
        RectF contentRect = readerView.getPageContentRect(pageView.getPageNum());
        if (contentRect.isEmpty()) {
            return;
        }
        if (readerView == null) {
            return;
        }
        // Converts the annotation's page-space rect into view units for the current content size
        // and crop mode; draw, hitTest and the drag code all work on this result.
        pageRect.set(page.convertRectFromPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), annotation.getRect()));
        int color = annotation.getLineColor();
        // A line color of 0 means no border: the paint is made fully transparent instead of being
        // recolored.
        if (color != 0) {
            borderPaint.setColor(color);
            borderPaint.setAlpha(annotation.getLineAlpha());
        } else {
            borderPaint.setAlpha(0);
        }
        // The annotation's line width is only the default; when a border style is present, its
        // width replaces this value at the end of that block.
        lineWidth = annotation.getLineWidth();
        borderStyle = annotation.getBorderStyle();
        if (borderStyle != null) {
            // Styles other than solid and dashed leave the paint's earlier style and path effect
            // in place.
            switch (borderStyle.getStyle()) {
                case Border_Solid:
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setPathEffect(null);
                    break;
                case Border_Dashed:
                    float[] dashArr = borderStyle.getDashArr();
                    // DashPathEffect needs a non-empty, even-length array, so any other array
                    // falls back to a solid line; for example {3} draws solid, while {3, 2} draws
                    // 3 on and 2 off.
                    if (dashArr.length <= 0 || dashArr.length % 2 != 0) {
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setPathEffect(null);
                    } else {
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setPathEffect(new DashPathEffect(dashArr, 0));
                    }
                    break;
            }
            lineWidth = borderStyle.getBorderWidth();
        }
        // The fill follows the same rule: a background color of 0 makes the interior transparent.
        color = annotation.getBgColor();
        if (color != 0) {
            fillPaint.setColor(color);
            fillPaint.setAlpha(annotation.getBgAlpha());
        } else {
            fillPaint.setAlpha(0);
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        // x and y must be in the same unscaled view units as pageRect. A tap inside selects the
        // annotation and shows its menu; a tap outside deselects it.
        if (pageRect != null && pageRect.contains(x, y)) {
            // 如果存在校验只读状态，结束方法
            if (!checkEditable()) {
                // When the annotation can't be edited, this returns false and leaves the current
                // selection state unchanged.
                return false;
            }
            setSelected(true);
            showContextMenu(readerView, pageView, pageRect);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag deltas arrive in screen pixels, and dividing by the page zoom turns them into
        // pageRect units; a 30-pixel move at scale 1.5 shifts the rect by 20.
        float scaleValue = 1.0f;
        if (pageView != null) {
            scaleValue = pageView.getScaleValue();
        }
        float dragX = 0;
        float dragY = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down inside the margin-extended box starts a gesture; returning false
                // leaves the touch to other handlers.
                if (touchRect != null && touchRect.contains(event.getX(), event.getY())) {
                    // The drag mode for the whole gesture is chosen here from which of the four
                    // corner squares holds the touch point.
                    dragMode = AnnotationDragHelper.getCornerDragMode(event.getX(), event.getY(), topLeftHandle, topRightHandle, bottomLeftHandle, bottomRightHandle);
                    // Raw screen positions are stored because every later move is measured from
                    // the previous raw position.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    hideContextMenu(readerView);
                    // 取消尚未执行的注释更新任务
                    if (readerView != null) {
                        // The queued task calls refreshBounds, which would reset pageRect from the
                        // stored annotation, so it is dropped before a new drag starts.
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                dragX = (event.getRawX() - lastRawX) / scaleValue;
                dragY = (event.getRawY() - lastRawY) / scaleValue;
                // The helper changes pageRect in place for the chosen mode; invalidating the page
                // view then makes draw show the new rect.
                AnnotationDragHelper.applyDragToRect(annotation, pageRect, dragMode, dragX, dragY, scaleValue);
                // Moving the anchor forward makes each move event apply only the change since the
                // previous event.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (pageView != null) {
                    pageView.invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // On release the dragged rect is queued for saving, and the menu reappears at the
                // rect's new position.
                commitAnnotation();
                showContextMenu(readerView, pageView, pageRect);
                return true;
        }
        // Other actions, such as a cancel, are consumed without any effect.
        return true;
    }

    /**
     * 将变更提交到注释
     */
    private void commitAnnotation() {
        // With no reader view nothing is queued, and the drag result exists only in pageRect.
        if (readerView != null) {
            // Replacing the previous task keeps at most one pending write per annotation, so the
            // latest rect wins.
            readerView.removeTaskListener(updateTask);
            updateTask = new AsyncCallbacks.ResultTask<Boolean>() {
                @Override
                public Boolean execute() {
                    // The task runs later, so every reference and state is checked again; any
                    // missing, invalid or empty one returns false and writes nothing.
                    if (readerView == null || pageView == null || page == null || !page.isValid() || pageRect == null || pageRect.isEmpty() || annotation == null || !annotation.isValid()) {
                        return false;
                    }
                    RectF contentRect = readerView.getPageContentRect(pageView.getPageNum());
                    if (contentRect.isEmpty()) {
                        return false;
                    }
                    // This is the inverse of the conversion in refreshBounds: view units back to
                    // page space.
                    RectF annoRect = page.convertRectToPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), pageRect);
                    if (!annotation.setRect(annoRect)) {
                        return false;
                    }
                    // The appearance is rebuilt after the rect is stored so that the saved
                    // appearance matches the new size.
                    if (!annotation.updateAp()) {
                        return false;
                    }

                    // Reloads pageRect and the paints from the annotation so they match what was
                    // actually stored.
                    refreshBounds();
                    return true;
                }
            };
            readerView.addTaskListener(updateTask);
        }
    }
}
