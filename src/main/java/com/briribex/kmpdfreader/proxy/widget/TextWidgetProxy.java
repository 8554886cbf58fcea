/*
 * Draws a PDF text form field on a page view and lets the user move or resize it by dragging
 * corner handles. refreshBounds reads the field's rectangle, colors, font, rotation and text from
 * the widget into fields and paints. draw paints the selection outline and handles at screen zoom,
 * then the field's background, border, tint and laid-out text under a canvas scale. hitTest either
 * opens the page's annotation editor or, in matching add mode, selects the field. onTouchEvent
 * changes widgetBounds live, and on release queues a background task that writes the rectangle
 * back to the PDF and calls refreshBounds again. attach must run before the other methods, since
 * it creates every paint they use.
 */
package com.briribex.kmpdfreader.proxy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.briribex.kmpdfkit.annotation.KMTextAlignment;
import com.briribex.kmpdfkit.annotation.KMTextAttribute;
import com.briribex.kmpdfkit.annotation.form.KMPDFTextWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.util.TextLayoutUtils;
import com.briribex.kmpdfreader.util.task.ResultTask;
import com.briribex.kmpdfreader.proxy.AnnotationDragHelper;
import com.briribex.kmpdfreader.proxy.ContextMenuRenderer;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public class TextWidgetProxy extends ContextMenuRenderer<KMPDFTextWidget> {

    /**
     * Screen coordinates of the previous touch event, so each ACTION_MOVE applies only the
     * movement since the last event.
     */
    private float lastTouchX, lastTouchY;
    /**
     * Pending background write of the dragged rectangle; it is kept so that a new drag or release
     * can remove it from the reader view before another is queued.
     */
    private ResultTask<Boolean> updateTask;

    private KMPDFTextWidget widget;

    /**
     * Field rectangle in page-view coordinates at scale 1. refreshBounds sets it, drags change it
     * in place, and draw multiplies it by the current zoom.
     */
    private RectF widgetBounds = new RectF();

    private boolean multiLine;//单多行
    private KMTextAlignment alignment;//对齐方式
    private String fontName;//字体名称
    private float fontSize;//字体大小
    private int fontColor;//字体颜色
    private String text;//文本内容

    private Paint widgetBgPaint;//widget背景画笔
    private Paint fillPaint;
    private Paint borderPaint;
    private float borderWidth;

    private TextPaint textPaint;//文本字体画笔

    /**
     * Text angle in degrees relative to the page. refreshBounds writes it, including from inside
     * the background update task, and draw reads it.
     */
    private volatile int rotation;

    /**
     * Scratch rectangle for draw: first the bounds at zoom scale for the handles, then the bounds
     * at scale 1 for drawing under canvas.scale.
     */
    private RectF scaledRect = new RectF();

    private float handleSize;
    private float handleRadius;

    private Paint dashPaint;
    private Paint handlePaint;
    private int highlightColor = Color.parseColor("#48B7F7");

    private float dashWidth;

    /**
     * The field box grown by handleSize on every side. ACTION_DOWN inside it starts a drag. draw
     * updates it only while the field is selected, so it stays empty until the first selected
     * draw.
     */
    private RectF handleBounds = new RectF();
    private RectF boxRect = new RectF();
    private RectF topLeftHandle = new RectF();
    private RectF topRightHandle = new RectF();
    private RectF bottomLeftHandle = new RectF();
    private RectF bottomRightHandle = new RectF();

    /**
     * Reset on each ACTION_DOWN inside handleBounds to the corner or body mode that
     * getCornerDragMode picks. applyDragToRect then uses it during the moves.
     */
    private AnnotationDragHelper.DragMode dragMode = AnnotationDragHelper.DragMode.TAP_RECT;


    @Override
    public KMPDFTextWidget getAnnotation() {
        return widget;
    }

    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFTextWidget annotation) {
        super.attach(readerView, pageView, page, annotation);

        this.widget = annotation;

        fillPaint = new Paint();
        fillPaint.setColor(0x1E0071EE);
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        widgetBgPaint = new Paint();
        widgetBgPaint.setStyle(Paint.Style.FILL);
        widgetBgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        // Sizes are converted from dp once here, so the handles keep the same physical size at
        // every density and zoom.
        dashWidth = DisplayUtils.dp2px(readerView.getContext(), 1);
        handleSize = DisplayUtils.dp2px(readerView.getContext(), 20f);
        handleRadius = DisplayUtils.dp2px(readerView.getContext(), 4f);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(highlightColor);
        dashPaint.setStrokeWidth(dashWidth);
        // Dash intervals alternate on and off lengths: 10 px drawn, then 8 px skipped.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(highlightColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Gives this proxy to the page view's annotation editor. It does nothing when the page view is
     * null or of another type.
     */
    public void notifyPageView() {
        if (pageView != null && pageView instanceof KMPDFPageView) {
            ((KMPDFPageView) pageView).showAnnotationEditor(this);
        }
    }

    @Override
    public void draw(Context context, Canvas canvas, float scale) {
        // The outline and handles are drawn before canvas.scale, so they use bounds multiplied by
        // zoom. For example, left 100 at scale 2 becomes 200, while the dp-sized handles keep
        // their size.
        KMMathUtils.scaleRectF(widgetBounds, scaledRect, scale);
        if (isSelected()) {
            boxRect.set(scaledRect);
            handleBounds.set(
                boxRect.left - handleSize,
                boxRect.top - handleSize,
                boxRect.right + handleSize,
                boxRect.bottom + handleSize
            );
            // Each corner handle is a handleSize square outside the box that touches it only at
            // its corner.
            topLeftHandle.set(
                boxRect.left - handleSize,
                boxRect.top - handleSize,
                boxRect.left,
                boxRect.top
            );
            topRightHandle.set(
                boxRect.right,
                boxRect.top - handleSize,
                boxRect.right + handleSize,
                boxRect.top
            );
            bottomLeftHandle.set(
                boxRect.left - handleSize,
                boxRect.bottom,
                boxRect.left,
                boxRect.bottom + handleSize
            );
            bottomRightHandle.set(
                boxRect.right,
                boxRect.bottom,
                boxRect.right + handleSize,
                boxRect.bottom + handleSize
            );
            // The outline is reset through the handle centers, so it sits half a handle outside
            // the field and the dots mark its corners. For example, left 200 and handleSize 40
            // give a handle from 160 to 200, centered at 180, which becomes the outline's left
            // edge.
            boxRect.set(
                topLeftHandle.centerX(),
                topLeftHandle.centerY(),
                bottomRightHandle.centerX(),
                bottomRightHandle.centerY()
            );
            canvas.drawRect(boxRect, dashPaint);
            canvas.drawCircle(
                topLeftHandle.centerX(),
                topLeftHandle.centerY(),
                handleRadius,
                handlePaint
            );
            canvas.drawCircle(
                topRightHandle.centerX(),
                topRightHandle.centerY(),
                handleRadius,
                handlePaint
            );
            canvas.drawCircle(
                bottomLeftHandle.centerX(),
                bottomLeftHandle.centerY(),
                handleRadius,
                handlePaint
            );
            canvas.drawCircle(
                bottomRightHandle.centerX(),
                bottomRightHandle.centerY(),
                handleRadius,
                handlePaint
            );
        }

        // Field content is drawn under canvas.scale, so the rectangle is copied at scale 1. Border
        // width and font size, which are in page units, then zoom along with it.
        canvas.save();
        canvas.scale(scale, scale);
        KMMathUtils.scaleRectF(widgetBounds, scaledRect, 1);

        //背景填充
        canvas.drawRect(scaledRect, widgetBgPaint);

        //边框绘制
        canvas.drawRect(scaledRect, borderPaint);

        //半透明填充
        canvas.drawRect(scaledRect, fillPaint);

        // A single-line field gets effectively unlimited wrap width, so its text stays on one line
        // and is cut off only by the clip.
        float maxWidth = (float) Integer.MAX_VALUE;
        //单行时没有横坐标上的限制
        if (multiLine) {
            // At 90 or 270 degrees the lines run along the field's height, so the height becomes
            // the wrap width.
            maxWidth = rotation == 90 || rotation == 270 ? Math.abs(scaledRect.height()) : Math.abs(scaledRect.width());
        }
        Layout.Alignment textAlignment;
        // Only left, right and center map to distinct layout alignments. Any other value falls
        // back to normal (left).
        switch (alignment) {
            case ALIGNMENT_LEFT:
                textAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case ALIGNMENT_RIGHT:
                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case ALIGNMENT_CENTER:
                textAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                textAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
        }
        StaticLayout layout = TextLayoutUtils.createStaticLayout(text, textPaint, (int) maxWidth, textAlignment,
                1.0f, 0.0f, true);
        // The saved canvas state is restored before the early return, so the scale does not carry
        // over into later drawing.
        if (layout == null) {
            canvas.restore();
            return;
        }
        float mTextHeight = layout.getHeight();

        //文字绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches clip to the field rectangle, so text that overflows the field is not
            // painted outside it.
            canvas.clipRect(scaledRect);
        } else {
            canvas.clipRect(scaledRect, Region.Op.INTERSECT);
        }
        float dx = 0;
        float dy = 0;
        // The origin moves to where the rotated layout's top-left corner belongs, then the canvas
        // rotates clockwise by the angle. Single-line text is centered across its lines. For
        // example, at 0 degrees with top 100, bottom 140 and text height 20, dy = 120 - 10 = 110.
        // At 90 degrees the layout's top faces right, so it starts at the right edge, or at
        // centerX + height/2 for a single line.
        switch (rotation) {
            case 90:
                dx = multiLine ? scaledRect.right : scaledRect.centerX() + mTextHeight / 2.0f;
                dy = scaledRect.top;
                break;
            case 180:
                dx = scaledRect.right;
                dy = multiLine ? scaledRect.bottom : scaledRect.centerY() + mTextHeight / 2.0f;
                break;
            case 270:
                dx = multiLine ? scaledRect.left : scaledRect.centerX() - mTextHeight / 2.0f;
                dy = scaledRect.bottom;
                break;
            default:
                dx = scaledRect.left;
                dy = multiLine ? scaledRect.top : scaledRect.centerY() - mTextHeight / 2.0f;
                break;
        }
        // Translating before rotating makes the rotation turn around the new origin rather than
        // around the canvas origin.
        canvas.translate(dx, dy);
        canvas.rotate(rotation);
        layout.draw(canvas);

        // Undoes the scale, clip, translation and rotation together.
        canvas.restore();
    }

    @Override
    public void refreshBounds() {
        KMPDFTextWidget annotation = getAnnotation();

        // Without both views the method returns early, and every previously cached value stays in
        // use.
        if (null != readerView && null != pageView) {
            // The page's content size in the view is used to convert the PDF-space rectangle into
            // view coordinates at scale 1. An empty size means the page has no layout yet, so
            // nothing is changed.
            final RectF bounds = readerView.getPageContentRect(pageView.getPageNum());
            if (bounds.isEmpty()) {
                return;
            }

            // 更新边框
            widgetBounds.set(
                    page.convertRectFromPage(
                            readerView.isCropMode(),
                            bounds.width(),
                            bounds.height(),
                            annotation.getRect()
                    )
            );

            int borderColor = annotation.getWidgetBorderRGBColor();
            // A zero color means no border. Only the alpha is cleared, so the paint becomes
            // transparent. A later non-zero setColor restores full alpha, because setColor sets
            // all channels.
            if (borderColor != 0) {
                borderPaint.setColor(borderColor);
            } else {
                borderPaint.setAlpha(0);
            }

            borderWidth = annotation.getBorderWidth();
            borderPaint.setStrokeWidth(borderWidth);

            int bgColor = annotation.getWidgetBgRGBColor();
            if (bgColor != 0) {
                widgetBgPaint.setColor(bgColor);
            } else {
                widgetBgPaint.setAlpha(0);
            }

            // 文字相对页面的旋转角度
            int widgetPageRotation = page.getRotation();
            // Page rotation minus the appearance rotation, wrapped into 0 to 359. For example,
            // page 90 and appearance 180 give 360 + 90 - 180 = 270. Without an appearance the
            // target equals the page rotation, so the result is 0.
            int targetRotation = annotation.hasAp() ? annotation.getApRotation() : widgetPageRotation;
            int widgetWritingRotation = widgetPageRotation >= targetRotation ? widgetPageRotation - targetRotation : 360 + widgetPageRotation - targetRotation;
            rotation = widgetWritingRotation % 360;

            // ①单行多行②对齐方式③字体名称④字体大小⑤字体颜色⑥文本字体内容
            alignment = annotation.getJustification();
            fontName = annotation.getFontName();
            fontSize = annotation.getFontSize();
            multiLine = annotation.isMultiLine();
            fontColor = annotation.getFontRGBColor();
            text = annotation.getText();

            // A font name with no matching built-in typeface falls back to Typeface.DEFAULT.
            Typeface typeface = KMTextAttribute.KMFontNameHelper.getInnerTypeface(readerView.getContext(), fontName);
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
            textPaint.setColor(fontColor);
            textPaint.setTypeface(typeface);
            // Font size is in page units; canvas.scale in draw zooms it.
            textPaint.setTextSize(fontSize);
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        // A point outside the bounds, or a field that is not editable, returns false. In
        // add-annotation mode, where the focused type and form type match this widget, the tap
        // selects the field. Any other tap inside opens the editor and is consumed.
        if (widgetBounds != null && widgetBounds.contains(x, y)) {
            if (!checkEditable()) {
                return false;
            }
            if (widget != null && readerView != null && readerView instanceof KMPDFReaderView) {
                KMPDFReaderView kmpdfReaderView = (KMPDFReaderView) readerView;
                if (kmpdfReaderView.getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT
                        && kmpdfReaderView.getCurrentFocusedType() == widget.getType()
                        && kmpdfReaderView.getCurrentFocusedFormType() == widget.getWidgetType()) {
                    return handleTap(x, y);
                }
            }
            notifyPageView();
            return true;
        }
        return false;
    }

    /**
     * Selects the field and shows the context menu when the point is inside an editable field. A
     * point outside deselects it. A non-editable field returns false and its selection is not
     * changed. Returns the resulting selection state.
     */
    private boolean handleTap(float x, float y) {
        if (widgetBounds != null && widgetBounds.contains(x, y)) {
            if (!checkEditable()) {
                return false;
            }
            setSelected(true);
            showContextMenu(readerView, pageView, widgetBounds);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoom factor used to turn screen movement into page-unit movement.
        float scale = pageView != null ? pageView.getScaleValue() : 1f;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the grown handle box starts a drag. Any other press breaks
                // out to return false, so the event is not consumed.
                if (handleBounds != null && handleBounds.contains(event.getX(), event.getY())) {
                    dragMode = AnnotationDragHelper.getCornerDragMode(
                            event.getX(),
                            event.getY(),
                            topLeftHandle,
                            topRightHandle,
                            bottomLeftHandle,
                            bottomRightHandle
                    );
                    // Screen coordinates are recorded for the deltas, while the hit test above
                    // uses view-local coordinates.
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    // The menu is hidden and any queued write is removed, so an older rectangle is
                    // not committed in the middle of a new drag.
                    hideContextMenu(readerView);
                    if (readerView != null) {
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();

                float dx = currentX - lastTouchX;
                float dy = currentY - lastTouchY;

                // 缩放倍率，确保在页面缩放下移动仍然合理
                dx /= scale;
                dy /= scale;

                if (widget != null) {
                    // Only widgetBounds changes during the drag. The widget's PDF rectangle stays
                    // the same until release.
                    AnnotationDragHelper.applyDragToRect(
                            widget,
                            widgetBounds,
                            dragMode,
                            dx,
                            dy,
                            scale
                    );
                }

                // Stored as the base for the next move's delta.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();

                ViewGroup parent = pageView;
                if (parent != null) {
                    // Redraws the page so draw picks up the changed widgetBounds.
                    parent.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release queues the PDF write and shows the menu again at the new bounds.
                registerDragTask();
                showContextMenu(readerView, pageView, widgetBounds);
                return true;
            default:
                // Any other action is consumed without committing the rectangle.
                return true;
        }

        // Reached only by an ACTION_DOWN outside the handle box.
        return false;
    }

    /**
     * Replaces any queued update with a new task on the reader view. Without a reader view,
     * nothing is queued.
     */
    private void registerDragTask() {
        if (readerView == null) {
            return;
        }
        readerView.removeTaskListener(updateTask);
        updateTask = new ResultTask<Boolean>() {

            @Override
            public Boolean doInBackground() {
                // The checks run again when the task runs, because the proxy may change between
                // queuing and running.
                if (readerView == null || pageView == null || page == null || widgetBounds == null || widgetBounds.isEmpty() || widget == null) {
                    return false;
                }
                // 转换成PDF坐标
                RectF bounds = readerView.getPageContentRect(pageView.getPageNum());
                if (bounds.isEmpty()) {
                    return false;
                }
                // The reverse of the conversion in refreshBounds. It uses the page's current
                // content size in the view.
                RectF pdfRect = page.convertRectToPage(
                        readerView.isCropMode(),
                        bounds.width(),
                        bounds.height(),
                        widgetBounds
                );

                // The appearance is regenerated only after setRect succeeds. refreshBounds then
                // re-reads the stored rectangle into widgetBounds. On failure widgetBounds keeps
                // the dragged value.
                if (widget.setRect(pdfRect) && widget.updateFormAp()) {
                    refreshBounds();
                    return true;
                }
                return false;
            }
        };
        readerView.addTaskListener(updateTask);
    }
}
