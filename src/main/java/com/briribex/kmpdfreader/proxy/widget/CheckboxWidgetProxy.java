/*
 * Draws a PDF checkbox form widget over its page and handles taps and drags on it. refreshBounds
 * copies the widget's rectangle, colors, border width, styles and a rotation offset from the
 * document into view-space fields. draw paints only from those fields at the current scale, so
 * refreshBounds must run after attach, and after any document change, before a draw is correct. A
 * normal tap toggles the checked state and rebuilds the appearance. In add-annotation mode with
 * this widget type focused, a tap selects the widget instead, and its corner handles can then be
 * dragged. A drag moves viewRect only; a task registered with the reader view when the finger
 * lifts writes the new rectangle back to the document.
 */
package com.briribex.kmpdfreader.proxy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.form.KMPDFCheckboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.util.task.ResultTask;
import com.briribex.kmpdfreader.proxy.AnnotationDragHelper;
import com.briribex.kmpdfreader.proxy.ContextMenuRenderer;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public class CheckboxWidgetProxy extends ContextMenuRenderer<KMPDFCheckboxWidget> {
    private Paint borderPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint checkPaint = new Paint();
    private Paint checkStrokePaint = new Paint();
    /**
     * viewRect holds the widget rectangle in unscaled view coordinates; refreshBounds sets it and
     * drags move it. widgetRect is a scaled copy made on each draw, which draw then trims to a
     * centred square.
     */
    private RectF widgetRect = new RectF();
    private RectF viewRect = new RectF();
    private RectF checkRect = new RectF();
    private float strokeWidth;
    private float handleSize;
    private float handleRadius;
    private float borderWidth;
    private Paint selectionPaint;
    private Paint handlePaint;
    private int selectionColor = Color.parseColor("#48B7F7");
    /**
     * selectionBounds is the widget rectangle grown by a full handleSize on every side, and
     * onTouchEvent uses it to decide whether a press starts a drag. Each handle rect is a
     * handleSize square sitting just outside one corner.
     */
    private RectF selectionBounds = new RectF();
    private RectF selectionRect = new RectF();
    private RectF topLeftHandle = new RectF();
    private RectF topRightHandle = new RectF();
    private RectF bottomLeftHandle = new RectF();
    private RectF bottomRightHandle = new RectF();
    private float lastRawX;
    private float lastRawY;
    /**
     * Page rotation minus appearance rotation, kept in 0..359 by refreshBounds.
     */
    private volatile int rotation = 0;
    private KMPDFCheckboxWidget checkbox;
    private KMPDFWidget.PSOCheckStyle checkStyle;
    private KMPDFCheckboxWidget.PSOCheckboxStyle checkboxStyle;
    /**
     * Which edge or corner a drag changes; it is chosen again on each press from the handle under
     * the finger.
     */
    private AnnotationDragHelper.DragMode dragMode = AnnotationDragHelper.DragMode.TAP_RECT;

    @Override
    public KMPDFCheckboxWidget getAnnotation() {
        return checkbox;
    }

    @Override
    public void attach(ReaderView readerView, PageView pageView, final KMPDFPage page,
            final KMPDFCheckboxWidget checkbox) {
        super.attach(readerView, pageView, page, checkbox);

        this.checkbox = checkbox;

        // 初始化边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // 初始化背景画笔
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        // 初始化对号画笔
        checkPaint.setStyle(Paint.Style.FILL);
        checkPaint.setAntiAlias(true);
        // 初始化对号线画笔
        checkStrokePaint.setStyle(Paint.Style.STROKE);
        checkStrokePaint.setAntiAlias(true);

        // Sizes are converted from dp on each attach: a 1dp dashed outline, 20dp handle squares
        // and 4dp handle dots.
        this.strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1);
        this.handleSize = DisplayUtils.dpToPx(readerView.getContext(), 20);
        this.handleRadius = DisplayUtils.dpToPx(readerView.getContext(), 4);

        // 初始化选择框画笔
        selectionPaint = new Paint();
        selectionPaint.setAntiAlias(true);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(selectionColor);
        selectionPaint.setStrokeWidth(strokeWidth);
        // The dash pattern draws 10 units, then skips 8, in canvas units.
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));

        // 初始化手柄画笔
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(selectionColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shared by the tick and diamond marks. It is reset before each use so no earlier shape
     * carries into the next draw.
     */
    private Path checkPath = new Path();

    @Override
    public void draw(Context mContext, Canvas canvas, float scale) {
        // viewRect is scaled into widgetRect on every draw, so the squaring below can change
        // widgetRect without moving the stored rectangle.
        KMMathUtils.scaleRectF(viewRect, widgetRect, scale);
        if (isSelected()) {
            selectionRect.set(widgetRect);

            // 更新各个手柄的位置
            selectionBounds.set(
                    selectionRect.left - handleSize,   // left
                    selectionRect.top - handleSize,    // top
                    selectionRect.right + handleSize,    // right
                    selectionRect.bottom + handleSize    // bottom
            );

            topLeftHandle.set(
                    selectionRect.left - handleSize,   // left
                    selectionRect.top - handleSize,    // top
                    selectionRect.left,    // right
                    selectionRect.top    // bottom
            );

            topRightHandle.set(
                    selectionRect.right,    // left
                    selectionRect.top - handleSize,    // top
                    selectionRect.right + handleSize,    // right
                    selectionRect.top    // bottom
            );

            bottomLeftHandle.set(
                    selectionRect.left - handleSize,    // left
                    selectionRect.bottom,    // top
                    selectionRect.left,    // right
                    selectionRect.bottom + handleSize    // bottom
            );

            bottomRightHandle.set(
                    selectionRect.right,    // left
                    selectionRect.bottom,    // top
                    selectionRect.right + handleSize,    // right
                    selectionRect.bottom + handleSize    // bottom
            );

            // The dashed outline runs through the handle centres, which is widgetRect grown by
            // half a handle on each side. Example: left 100, right 200 and handleSize 20 give
            // handles spanning 80..100 and 200..220, with centres 90 and 210, so the outline spans
            // 90..210 and each dot sits on one of its corners.
            selectionRect.set(topLeftHandle.centerX(), topLeftHandle.centerY(),
                    bottomRightHandle.centerX(), bottomRightHandle.centerY());

            canvas.drawRect(selectionRect, selectionPaint);
            canvas.drawCircle(topLeftHandle.centerX(), topLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(topRightHandle.centerX(), topRightHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomLeftHandle.centerX(), bottomLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomRightHandle.centerX(), bottomRightHandle.centerY(), handleRadius, handlePaint);
        }
        // The longer side is shrunk so the box becomes a square centred in the widget rectangle.
        // Example: 60 wide by 40 high gives an offset of 10, so left moves in by 10 and right by
        // 10, leaving 40 by 40.
        if (widgetRect.width() > widgetRect.height()) {
            float offset = (widgetRect.width() - widgetRect.height()) / 2f;
            widgetRect.left += offset;
            widgetRect.right -= offset;
        } else {
            float offset = (widgetRect.height() - widgetRect.width()) / 2f;
            widgetRect.top += offset;
            widgetRect.bottom -= offset;
        }
        // With no box style, no background or border is drawn. Border width is multiplied by scale
        // so its thickness follows the zoom.
        if (checkboxStyle != null) {
            switch (checkboxStyle) {
                case PSO_CHECKBOX_TICK:
                    canvas.drawRect(widgetRect, backgroundPaint);
                    borderPaint.setStrokeWidth(borderWidth * scale);
                    canvas.drawRect(widgetRect, borderPaint);
                    break;
                case PSO_CHECKBOX_CIRCLE:
                    canvas.drawOval(widgetRect, backgroundPaint);
                    borderPaint.setStrokeWidth(borderWidth * scale);
                    canvas.drawOval(widgetRect, borderPaint);
                    break;
            }
        }
        // The mark is drawn only when a check style is known and the box is checked.
        if (checkStyle != null && checkbox.isChecked()) {
            final float width = widgetRect.width();
            // 计算内部小框矩形（缩小并居中）
            checkRect.set(
                    widgetRect.left + width / 6,
                    widgetRect.top + width / 6,
                    widgetRect.right - width / 6,
                    widgetRect.bottom - width / 6
            );
            // A circular box always gets a filled dot, whatever its check style.
            if (checkboxStyle != null && checkboxStyle == KMPDFCheckboxWidget.PSOCheckboxStyle.PSO_CHECKBOX_CIRCLE) {
                canvas.drawOval(checkRect, checkPaint);
            } else {
                switch (checkStyle) {
                    case PSO_CK_Cross:
                        // The stroke is an eighth of the mark area's width, which is 3 for a
                        // 24-wide area. The two diagonals form an X.
                        checkStrokePaint.setStrokeWidth(checkRect.width() / 8f);
                        canvas.drawLine(checkRect.left, checkRect.bottom, checkRect.right, checkRect.top,
                                checkStrokePaint);
                        canvas.drawLine(checkRect.left, checkRect.top, checkRect.right, checkRect.bottom,
                                checkStrokePaint);
                        break;
                    case PSO_CK_Check:
                        checkStrokePaint.setStrokeWidth(checkRect.width() / 8f);
                        checkPath.reset();
                        // The tick starts 2/9 of the full box width above the mark area's
                        // bottom-left corner. It goes down and right by that same amount to the
                        // bottom edge, then up to the top-right corner. With width 36 that step is
                        // 8.
                        checkPath.moveTo(checkRect.left, checkRect.bottom - width * 2f / 9f);
                        checkPath.lineTo(checkRect.left + width * 2f / 9f, checkRect.bottom);
                        checkPath.lineTo(checkRect.right, checkRect.top);
                        canvas.drawPath(checkPath, checkStrokePaint);
                        break;
                    case PSO_CK_Square:
                        // 绘制填充的小正方形
                        canvas.drawRect(checkRect, checkPaint);
                        break;
                    case PSO_CK_Diamond:
                        // 绘制填充的菱形
                        checkPath.reset();
                        checkPath.moveTo(checkRect.centerX(), checkRect.top);
                        checkPath.lineTo(checkRect.right, checkRect.centerY());
                        checkPath.lineTo(checkRect.centerX(), checkRect.bottom);
                        checkPath.lineTo(checkRect.left, checkRect.centerY());
                        canvas.drawPath(checkPath, checkPaint);
                        break;
                    case PSO_CK_Circle:
                        // 绘制填充的小圆圈
                        canvas.drawOval(checkRect, checkPaint); // 使用圆形填充内部小框
                        break;
                }
            }
        }
    }

    @Override
    public void refreshBounds() {
        // If the views are gone or the page content rect is empty, the method returns early and
        // every field keeps its previous value.
        if (readerView == null || pageView == null) {
            return;
        }

        RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
        if (pageRect.isEmpty()) {
            return;
        }
        // The document rectangle is converted to view coordinates for the page's current content
        // size and crop mode.
        viewRect.set(
                page.convertRectFromPage(readerView.isCropMode(), pageRect.width(), pageRect.height(),
                        checkbox.getRect())
        );
        int widgetBorderRGBColor = checkbox.getWidgetBorderRGBColor();
        // A zero color counts as none for the border and background. The paint is made fully
        // transparent, keeping whatever RGB it had. A zero check color falls back to black
        // instead.
        if (widgetBorderRGBColor != 0) {
            borderPaint.setColor(widgetBorderRGBColor);
        } else {
            borderPaint.setAlpha(0);
        }
        borderWidth = checkbox.getBorderWidth();
        int widgetBgRGBColor = checkbox.getWidgetBgRGBColor();
        if (widgetBgRGBColor != 0) {
            backgroundPaint.setColor(widgetBgRGBColor);
        } else {
            backgroundPaint.setAlpha(0);
        }
        int widgetCheckColor = checkbox.getWidgetCheckColor();
        if (widgetCheckColor != 0) {
            checkPaint.setColor(widgetCheckColor);
            checkStrokePaint.setColor(widgetCheckColor);
        } else {
            checkPaint.setColor(Color.BLACK);
            checkStrokePaint.setColor(Color.BLACK);
        }

        final int realRotation = page.getRotation();
        // Without an appearance stream, the appearance rotation is taken to be the page rotation,
        // which gives an offset of 0. Otherwise the difference wraps into 0..359: page 90 and
        // appearance 270 give 90 + 360 - 270 = 180.
        final int apRotation = checkbox.hasAp() ? checkbox.getApRotation() : realRotation;
        if (realRotation >= apRotation) {
            rotation = realRotation - apRotation;
        } else {
            rotation = realRotation + 360 - apRotation;
        }
        rotation = rotation % 360;
        checkboxStyle = checkbox.getCheckBoxStyle();
        checkStyle = checkbox.getWidgetCheckStyle();
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (viewRect == null) {
            return false;
        }
        if (!viewRect.contains(x, y)) { // 触摸不在区域内，不标记
            return false;
        }
        if (!checkEditable()) {
            return false;
        }
        // In add-annotation mode, with this widget's annotation and form type focused, a tap
        // selects the widget for moving instead of toggling it.
        if (checkbox != null && readerView != null && readerView instanceof KMPDFReaderView) {
            // 判断是否是批注模式
            final KMPDFReaderView pdfReaderView = (KMPDFReaderView) readerView;
            if (pdfReaderView.getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT
                    && pdfReaderView.getCurrentFocusedType() == checkbox.getType()
                    && pdfReaderView.getCurrentFocusedFormType() == checkbox.getWidgetType()) {
                return handleTap(x, y);
            }
        }
        // Otherwise the tap flips the value, rebuilds the appearance stream, rereads colors and
        // styles, and repaints. The touch is reported as consumed even when the widget is not
        // valid.
        if (checkbox != null && checkbox.isValid() && pageView != null) {
            checkbox.setChecked(!checkbox.isChecked());
            checkbox.updateFormAp();
            refreshBounds();
            pageView.invalidate();
        }
        return true;
    }

    /**
     * Selects the widget and shows its context menu when the point is inside and the widget is
     * editable; otherwise it clears the selection. Returns the resulting selection state.
     */
    private boolean handleTap(float x, float y) {
        if (viewRect != null && viewRect.contains(x, y)) {
            if (!checkEditable()) {
                return false;
            }
            setSelected(true);
            showContextMenu(readerView, pageView, viewRect);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    private ResultTask<Boolean> redrawTask = null;

    /**
     * Replaces any earlier task with one that maps viewRect back to page coordinates, stores it on
     * the widget and rebuilds the appearance when the reader view runs it. Removing the old task
     * first keeps at most one pending write-back from this proxy.
     */
    private void registerRedrawTask() {
        if (readerView == null) {
            return;
        }
        readerView.removeTaskListener(redrawTask);
        redrawTask = new ResultTask<Boolean>() {
            @Override
            public Boolean execute() {
                if (readerView == null || pageView == null || page == null || viewRect == null
                        || viewRect.isEmpty()
                        || checkbox
                        == null) {
                    return false;
                }

                RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
                if (pageRect.isEmpty()) {
                    return false;
                }

                RectF dirty = page.convertRectToPage(readerView.isCropMode(), pageRect.width(),
                        pageRect.height(),
                        viewRect);

                // Because of short-circuiting, no rebuild is tried after a failed setRect.
                // refreshBounds runs only when both calls succeed.
                if (checkbox.setRect(dirty) && checkbox.updateFormAp()) {
                    refreshBounds();
                    return true;
                }
                return false;
            }
        };
        readerView.addTaskListener(redrawTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取页面缩放值
        final float scale = pageView != null ? pageView.getScaleValue() : 1.0f;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 检查是否点击在可拖动区域内
                if (selectionBounds != null && selectionBounds.contains(event.getX(), event.getY())) {
                    // 根据角落区域设置拖动模式
                    dragMode = AnnotationDragHelper.getCornerDragMode(event.getX(), event.getY(), topLeftHandle,
                            topRightHandle,
                            bottomLeftHandle, bottomRightHandle);
                    // Raw screen coordinates are stored so that move deltas do not depend on the
                    // view's own position. Removing the pending task stops an earlier drag from
                    // being written back while a new one begins.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    hideContextMenu(readerView);
                    if (readerView != null) {
                        readerView.removeTaskListener(redrawTask);
                    }
                    return true;
                }
                // Presses outside the handle area are left for other handlers.
                return false;

            case MotionEvent.ACTION_MOVE:
                // Screen deltas are divided by the page scale, so at scale 2 a 10-pixel move
                // becomes 5. The last position is updated after each move, so every delta counts
                // only from the previous event.
                float deltaX = (event.getRawX() - lastRawX) / scale;
                float deltaY = (event.getRawY() - lastRawY) / scale;
                // 更新注解矩形
                if (checkbox != null) {
                    AnnotationDragHelper.applyDragToRect(checkbox, viewRect, dragMode, deltaX, deltaY, scale);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // 刷新视图
                if (pageView != null) {
                    pageView.invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
                // 拖动完成，显示上下文菜单
                registerRedrawTask();
                showContextMenu(readerView, pageView, viewRect);
                return true;
        }
        // Other actions, such as cancel, are consumed without effect.
        return true;
    }
}
