/*
 * Renders a free-text annotation as wrapped text laid out with StaticLayout and lets the user move
 * the box or change its width by dragging. refreshBounds loads the view-space rect, the font, the
 * color and the content, plus a drawing rotation taken from the page and appearance rotations. On
 * each frame draw wraps the text to the rect's width, or to its height when the text is turned a
 * quarter turn, and fits the rect to the laid-out text height before drawing. hitTest selects the
 * annotation on a tap inside rect, onTouchEvent drags it through two edge handles chosen by
 * rotation, and commitAnnotation queues a task that stores rect in page space and rebuilds the
 * appearance.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFFreetextAnnotation;
import com.briribex.kmpdfkit.annotation.KMTextAttribute;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.util.AsyncCallbacks;
import com.briribex.kmpdfreader.util.DisplayUtils;
import com.briribex.kmpdfreader.util.TextLayoutUtils;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

/**
 * 自由文本注释渲染器
 */
public class FreetextAnnotationProxy extends ContextMenuRenderer<KMPDFFreetextAnnotation> {
    // 自由文本注释
    private KMPDFFreetextAnnotation annotation;
    // 文字属性
    private KMTextAttribute textAttribute;
    // 文本颜色
    private int textColor = Color.BLACK;
    // 透明度
    private int alpha = 255;
    // 注释范围
    private RectF rect = new RectF();
    // 上一个注释范围
    private RectF previousRect = new RectF();
    // 经过缩放的注释范围
    private RectF scaledRect = new RectF();
    // 自由文本注释的文字画笔
    private TextPaint textPaint = new TextPaint();
    // 内容
    private String content;
    // 字号
    private float minSize = 0;
    // 点击范围
    private RectF touchRect = new RectF();
    // 左中点范围
    private RectF leftHandle = new RectF();
    // 右中点范围
    private RectF rightHandle = new RectF();
    // 上中点范围
    private RectF topHandle = new RectF();
    // 下中点范围
    private RectF bottomHandle = new RectF();
    // 虚线框的线宽
    private float strokeWidth;
    // 虚线画笔
    private Paint dashPaint;
    // 点画笔
    private Paint handlePaint;
    // 点的颜色
    private int handleColor = Color.parseColor("#48B7F7");
    // 点的大小
    private float handleRadius;
    // 点坐标对应的方向
    private AnnotationDragHelper.DragMode dragMode;
    // 文本绘制的旋转角度
    private volatile int rotation = 0;
    // 文本对齐方式
    private KMPDFFreetextAnnotation.Alignment alignment;
    // 点坐标范围外多加的边距
    private float handleMargin;
    // 上一次点击的横坐标
    private float lastRawX;
    // 上一次点击的纵坐标
    private float lastRawY;
    // 自由文本注释更新的任务
    private AsyncCallbacks.ResultTask<Boolean> updateTask;

    @Override
    public KMPDFFreetextAnnotation getAnnotation() {
        return annotation;
    }

    @Override
    public void bind(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFFreetextAnnotation annotation) {
        super.bind(readerView, pageView, page, annotation);
        this.annotation = annotation;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Sizes come from dp so the frame and handles look the same at any screen density;
        // handleMargin is the depth of each edge grab area.
        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1.0f);
        handleMargin = DisplayUtils.dpToPx(readerView.getContext(), 20.0f);
        handleRadius = DisplayUtils.dpToPx(readerView.getContext(), 4.0f);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(handleColor);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(handleColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Context context, Canvas canvas, float scale) {
        // 复制注释范围
        KMMathUtils.scaleRectF(rect, scaledRect, 1.0f);

        // 计算重排后的高度
        float wrapWidth = 0;
        //根据页面方向调整wrap宽度/高度。需注意负值问题
        if (rotation == 90 || rotation == 270) {
            // Text turned by 90 or 270 degrees runs along the rect's vertical side, so it wraps at
            // the rect's height; abs covers a rect whose edges are reversed.
            wrapWidth = Math.abs(scaledRect.height());
        } else {
            wrapWidth = Math.abs(scaledRect.width());
        }
        // Wraps content to wrapWidth pixels; the resulting layout height then sets the box's other
        // dimension.
        StaticLayout staticLayout = TextLayoutUtils.createLayout(content, textPaint, (int) wrapWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        if (staticLayout == null) {
            // When no layout comes back, nothing is drawn, not even the selection frame.
            return;
        }
        //根据页面方向，调整绘制位置的范围。需注意负值问题
        if (rotation == 90 || rotation == 270) {
            if (rotation == 90) {
                // The layout height is applied toward the edge where new lines appear. At 90
                // degrees the right edge stays fixed: with right 300 and a 120-pixel layout, left
                // becomes 180.
                scaledRect.left = scaledRect.right - staticLayout.getHeight();
            } else {
                scaledRect.right = scaledRect.left + staticLayout.getHeight();
            }
        } else {
            if (rotation == 0) {
                // At 0 the top stays and the bottom follows the text; at 180, or any other value,
                // the bottom stays and the top moves.
                scaledRect.bottom = scaledRect.top + staticLayout.getHeight();
            } else {
                scaledRect.top = scaledRect.bottom - staticLayout.getHeight();
            }
        }

        //恢复坐标范围
        KMMathUtils.scaleRectF(scaledRect, rect, 1.0f);
        if (isSelected()) {
            // The scaled copy is used only for the selection frame and handles; rect keeps the
            // unscaled box fitted to the text.
            KMMathUtils.scaleRectF(scaledRect, scaledRect, scale);

            // touchRect extends a full margin on every side so that the edge handles, which sit
            // outside the box, still accept a drag.
            touchRect.set(scaledRect.left - handleMargin, scaledRect.top - handleMargin, scaledRect.right + handleMargin, scaledRect.bottom + handleMargin);
            // The dashed frame sits half a margin outside the box, passing through the handle
            // centres.
            canvas.drawRect(scaledRect.left - handleMargin / 2, scaledRect.top - handleMargin / 2, scaledRect.right + handleMargin / 2, scaledRect.bottom + handleMargin / 2, dashPaint);
            
            // 需要根据旋转角度绘制拖拽范围
            if (rotation == 90 || rotation == 270) {
                // At 90 or 270 degrees the text's width runs vertically, so the width handles go
                // on the top and bottom edges. The other pair is emptied so that a position from
                // an earlier rotation can't match a touch.
                topHandle.set(scaledRect.centerX() - handleMargin / 2, scaledRect.top - handleMargin, scaledRect.centerX() + handleMargin / 2, scaledRect.top);
                bottomHandle.set(scaledRect.centerX() - handleMargin / 2, scaledRect.bottom, scaledRect.centerX() + handleMargin / 2, scaledRect.bottom + handleMargin);
                canvas.drawCircle(topHandle.centerX(), topHandle.centerY(), handleRadius, handlePaint);
                canvas.drawCircle(bottomHandle.centerX(), bottomHandle.centerY(), handleRadius, handlePaint);
                leftHandle.setEmpty();
                rightHandle.setEmpty();
            } else {
                leftHandle.set(scaledRect.left - handleMargin, scaledRect.centerY() - handleMargin / 2, scaledRect.left, scaledRect.centerY() + handleMargin / 2);
                rightHandle.set(scaledRect.right, scaledRect.centerY() - handleMargin / 2, scaledRect.right + handleMargin, scaledRect.centerY() + handleMargin / 2);
                canvas.drawCircle(leftHandle.centerX(), leftHandle.centerY(), handleRadius, handlePaint);
                canvas.drawCircle(rightHandle.centerX(), rightHandle.centerY(), handleRadius, handlePaint);
                topHandle.setEmpty();
                bottomHandle.setEmpty();
            }

            // scaledRect is reset to the unscaled rect because the canvas itself is scaled next,
            // so the translation must be in unscaled units.
            KMMathUtils.scaleRectF(rect, scaledRect, 1.0f);
        }

        canvas.save();

        // Scaling the canvas rather than the rect keeps the layout in unscaled units, matching the
        // font size set on the paint.
        canvas.scale(scale, scale);
        //根据旋转角度，调整画布范围
        switch (rotation) {
            case 0:
                canvas.translate(scaledRect.left, scaledRect.top);
                break;
            case 90:
                canvas.translate(scaledRect.right, scaledRect.top);
                break;
            case 180:
                canvas.translate(scaledRect.right, scaledRect.bottom);
                break;
            case 270:
                canvas.translate(scaledRect.left, scaledRect.bottom);
                break;
            default:
                canvas.translate(scaledRect.left, scaledRect.top);
                break;
        }
        canvas.rotate(rotation);
        //执行绘制
        staticLayout.draw(canvas);
        // restore undoes the scale, translate and rotate so that later drawing on this canvas is
        // unaffected.
        canvas.restore();
    }

    @Override
    public void refreshBounds() {
        // A missing view, or an empty content rect, leaves every previously loaded value in place.
        if (readerView == null || pageView == null) {
            return;
        }
        RectF contentRect = readerView.getPageContentRect(pageView.getPageNum());
        if (contentRect.isEmpty()) {
            return;
        }
        // 自由文本注释范围
        rect.set(page.convertRectFromPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), annotation.getRect()));
        // 透明度
        alpha = annotation.getAlpha();
        // 读取的文本属性
        textAttribute = annotation.getFreetextDa();
        // 对齐方式
        alignment = annotation.getFreetextAlignment();
        // 内容
        content = annotation.getContent();
        // 设置文本字体
        Typeface tempTypeface = null;
        // Without a text attribute, the color and minSize keep their previous values and the
        // typeface falls back to the platform default.
        if (textAttribute != null) {
            tempTypeface = KMTextAttribute.KMFontNameHelper.getInnerTypeface(readerView.getContext(), textAttribute.getFontName());
            textColor = textAttribute.getColor();
            // minSize, taken from the font size, is the smallest width (or height when rotated)
            // that a resize in onTouchEvent may shrink to.
            minSize = textAttribute.getFontSize();
        }
        tempTypeface = tempTypeface == null ? Typeface.DEFAULT : tempTypeface;
        // 自由文本注释的文字画笔
        textPaint.setColor(textColor);
        // setAlpha comes after setColor because setColor also replaces the paint's alpha.
        textPaint.setAlpha(alpha);
        textPaint.setTypeface(tempTypeface);
        // The text size falls back to 30 when the annotation has no text attribute.
        float fontSize = textAttribute == null ? 30 : textAttribute.getFontSize();
        textPaint.setTextSize(fontSize);
        //获取原PDF页旋转角度
        int pageRotation = page.getRotation();
        //获取注释外观的旋转角度
        int apRotation = annotation.hasAp() ? annotation.getApRotation() : pageRotation;
        //计算绘制时的旋转角度
        if (pageRotation >= apRotation) {
            rotation = pageRotation - apRotation;
        } else {
            rotation = (pageRotation + 360) - apRotation;
        }
        rotation %= 360;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Coordinates are compared with the unscaled rect, which draw has already fitted to the
        // text height.
        if (rect != null && rect.contains(x, y)) {
            // 如果存在校验只读状态，结束方法
            if (!checkEditable()) {
                return false;
            }
            setSelected(true);
            showContextMenu(readerView, pageView, rect);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen deltas are divided by the zoom, so at scale 2 a 40-pixel move shifts rect by 20.
        float scaleValue = 1.0f;
        if (pageView != null) {
            scaleValue = pageView.getScaleValue();
        }
        float dragX = 0;
        float dragY = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchRect != null && touchRect.contains(event.getX(), event.getY())) {
                    // The mode is chosen from the four edge handles; the pair emptied in draw for
                    // the current rotation can't match.
                    dragMode = AnnotationDragHelper.getCenterNodeDragMode(event.getX(), event.getY(), leftHandle, rightHandle, topHandle, bottomHandle);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    hideContextMenu(readerView);
                    if (readerView != null) {
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                dragX = (event.getRawX() - lastRawX) / scaleValue;
                dragY = (event.getRawY() - lastRawY) / scaleValue;
                // The snapshot lets a resize that makes the box too small be rolled back.
                previousRect.set(rect);
                AnnotationDragHelper.applyDragToRect(annotation, rect, dragMode, dragX, dragY, scaleValue);
                // Moves of the whole box skip the size check; only resizes are limited.
                if (dragMode != AnnotationDragHelper.DragMode.TAP_RECT && page != null) {
                    // 宽度高度可能为负数
                    switch (rotation) {
                        case 0:
                        case 180:
                            // A resize is undone only when the width ends both below the font size
                            // and below its previous value. With size 30, a change from 32 to 28
                            // is rolled back, while a change from 25 to 27 is allowed so a
                            // too-small box can still grow.
                            if (rect.width() < minSize && rect.width() < previousRect.width()) {
                                rect.set(previousRect);
                                // Returning before the anchor is updated keeps the rejected
                                // movement pending, so the next move is measured from the same
                                // point.
                                return true;
                            }
                            break;
                        default:
                            // Rotated text is measured along the rect's height instead.
                            if (rect.height() < minSize && rect.height() < previousRect.height()) {
                                rect.set(previousRect);
                                return true;
                            }
                            break;
                    }
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (pageView != null) {
                    pageView.invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // On release the dragged rect is queued for saving, and the menu reappears at its
                // new position.
                commitAnnotation();
                showContextMenu(readerView, pageView, rect);
                return true;
        }
        return true;
    }

    /**
     * 将变更提交到注释
     */
    private void commitAnnotation() {
        if (readerView != null) {
            // Replacing the previous task keeps at most one pending write, so the latest rect
            // wins.
            readerView.removeTaskListener(updateTask);
            updateTask = new AsyncCallbacks.ResultTask<Boolean>() {
                @Override
                public Boolean execute() {
                    // Everything is checked again when the task runs, since the views or the
                    // annotation may have changed after it was queued.
                    if (readerView == null || pageView == null || page == null || !page.isValid() || rect == null || rect.isEmpty() || annotation == null || !annotation.isValid()) {
                        return false;
                    }
                    RectF contentRect = readerView.getPageContentRect(pageView.getPageNum());
                    if (contentRect.isEmpty()) {
                        return false;
                    }
                    // rect is the text-fitted box from draw, so the stored rect hugs the wrapped
                    // text.
                    RectF annoRect = page.convertRectToPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), rect);
                    if (!annotation.setRect(annoRect)) {
                        return false;
                    }
                    if (!annotation.updateAp()) {
                        return false;
                    }

                    // Reloads text, font and rotation from the annotation after its appearance is
                    // rebuilt.
                    refreshBounds();
                    return true;
                }
            };
            readerView.addTaskListener(updateTask);
        }
    }
}
