/*
 * Draws an annotation as a bitmap loaded through Glide and lets the user move or resize it with
 * corner handles. refreshBounds converts the annotation's page rectangle into view bounds and
 * stores the page rotation. draw scales those bounds by zoom, requests a bitmap capped at
 * maxPixels while needsBitmap is set, and draws the selection frame and the rotated bitmap. Drags
 * change bounds live through AnnotationDragHelper; on release, commitBoundsChange queues a task
 * that writes the bounds back, regenerates the appearance and refreshes. attach must run first,
 * since it stores the views and builds the paints.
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
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.utils.AsyncCallbacks.ResultTask;
import com.briribex.kmpdfreader.utils.DisplayUtils;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

import unnamed.AnnotationHolder;

public class ResizableBitmapRenderer extends ContextMenuRenderer<KMPDFAnnotation> implements com.bumptech.glide.request.j.i<Bitmap> {

    /**
     * Annotation rectangle in unzoomed view units, set by refreshBounds or by live drags; draw
     * multiplies it by zoom.
     */
    public RectF bounds = new RectF();
    public KMPDFAnnotation annotation;
    private Bitmap bitmap;
    private Rect bitmapSrcRect = new Rect();
    private RectF scaledBounds = new RectF();
    private Paint bitmapPaint = new Paint();
    private volatile com.bumptech.glide.request.d_2 request;
    /**
     * Set by onDestroy and cleared by onStart; while it is set, draw issues no loads and b ignores
     * delivered bitmaps.
     */
    private boolean destroyed = false;

    //选择框画笔
    private Paint borderPaint;
    private Paint handlePaint;
    private int selectionColor = Color.parseColor("#48B7F7");
    private float strokeWidth;//边框画笔宽度
    private float handleSize;//边框触摸边距大小
    private float handleRadius;//触摸按钮半径

    //翻转角度
    private int rotation;

    //图片边框
    public RectF hitBounds = new RectF();
    private RectF zoomedBounds = new RectF();
    //选择边框的四个角
    public RectF topLeftHandle = new RectF();
    /**
     * Squares of handleSize outside each corner, refreshed only while the renderer draws selected;
     * ACTION_DOWN picks the drag mode from them.
     */
    public RectF topRightHandle = new RectF();
    public RectF bottomLeftHandle = new RectF();
    public RectF bottomRightHandle = new RectF();

    /**
     * Kept so that a newer commit or a new drag can remove the pending write-back from the reader
     * first.
     */
    public ResultTask<Boolean> updateTask;

    private AnnotationDragHelper.DragMode dragMode; // 当前拖拽模式
    private float lastRawX, lastRawY; // 上一次触摸点的屏幕坐标

    /**
     * Bitmap size at the current zoom, with width and height swapped for 90 and 270 degrees; its
     * origin stays at 0,0 because draw translates the canvas.
     */
    private RectF renderBounds = new RectF(); //渲染的范围
    /**
     * renderBounds shrunk to fit maxPixels; n reports its size to the load callback.
     */
    private RectF sampleBounds = new RectF(); //真实范围

    private float maxPixels = 8.2944E06F;//限制采样图片最大像素（3840 * 2160）

    /**
     * Removes any pending update before queuing a new one, so only the latest bounds get written;
     * does nothing without a reader.
     */
    public void commitBoundsChange() {
        if(readerView != null) {
            readerView.removeTaskListener(updateTask);

            updateTask = new ResultTask<Boolean>() {
                @Override
                public Boolean compute() {
                    // 判断条件是否满足
                    if (readerView == null || pageView == null || page == null || !page.isValid() || bounds == null || bounds.isEmpty() || annotation == null || !annotation.isValid()) {
                        return false;
                    }

                    // 获取页面尺寸
                    RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
                    if (pageRect.isEmpty()) return false;
                    // Converts view bounds back into page space, using the same crop mode and
                    // content size that refreshBounds uses in the other direction.
                    RectF mBounds = page.convertRectToPage(readerView.isCropMode(), pageRect.width(), pageRect.height(), bounds);

                    boolean updated = annotation.setRect(mBounds);
                    if(updated) {
                        // The appearance is regenerated only after setRect succeeds; refreshBounds
                        // then re-reads the stored rect and sets needsBitmap, so the next draw
                        // loads a fresh bitmap.
                        updated = annotation.updateAp();
                        if(updated) {
                            refreshBounds();
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onResult(Boolean result) {
                    if (result && pageView != null) {
                        pageView.invalidate();
                    }
                }
            };

            readerView.addTaskListener(updateTask);
        }
    }

    @Override
    public void draw(Context context, Canvas canvas, float zoom) {
        if(page == null || !page.isValid()) {
            return;
        }
        scaledBounds.set(bounds.left * zoom, bounds.top * zoom, bounds.right * zoom, bounds.bottom * zoom);

        // Example: bounds of 100 by 50 at zoom 2 give scaledBounds of 200 by 100; at 90 degrees
        // renderBounds is 100 by 200, which fills the 200 by 100 area once rotated.
        if(rotation == 90 || rotation == 270) {
            // 宽高交换
            renderBounds.set(0f, 0f, scaledBounds.height(), scaledBounds.width());
        } else {
            renderBounds.set(0f, 0f, scaledBounds.width(), scaledBounds.height());
        }

        // Each draw starts a load for sampleBounds while needsBitmap is set and the renderer is
        // not destroyed; b clears needsBitmap when a bitmap arrives.
        if (needsBitmap && !destroyed) {
            //需要采样
            float numPixels = renderBounds.width() * renderBounds.height();

            if (numPixels > maxPixels) {
                // Example: a 4000 by 4000 renderBounds is 16,000,000 pixels, so factor is
                // sqrt(16,000,000 / 8,294,400) ≈ 1.389 and the sample becomes 2880 by 2880,
                // exactly the cap.
                float factor = (float) Math.sqrt(numPixels / maxPixels);

                sampleBounds.set(renderBounds.left, renderBounds.top,
                        renderBounds.left + renderBounds.width() / factor,
                        renderBounds.top + renderBounds.height() / factor);
            } else {
                sampleBounds.set(renderBounds);
            }


            // The holder carries the context, the annotation and the sample size into the request
            // chain, and this renderer is passed as the final argument.
            AnnotationHolder tag = new AnnotationHolder(context, annotation, sampleBounds);
            com.bumptech.glide.c_2.v(context).d().f0(true).g(com.bumptech.glide.load.engine.h.b).d0(tag).X(Priority.HIGH).B0(tag).t0(this);

            // With no usable bitmap yet, draw stops here, so the selection frame is not drawn
            // either.
            if(bitmap == null || bitmap.isRecycled()) {
                // 尚无可用画面，等待加载完成
                return;
            }
        }

        // handleSize is 20 dp, so each handle square sits fully outside its corner with its centre
        // 10 dp out on each axis; the dashed border and the circles use those centres, which
        // places the frame 10 dp outside the zoomed bounds.
        if(isSelected()) {
            // 绘制选中框和手柄
            KMMathUtils.scaleRectF(bounds, zoomedBounds, zoom);

            // 命中区域
            hitBounds.set(zoomedBounds.left - handleSize, zoomedBounds.top - handleSize,
                    zoomedBounds.right + handleSize, zoomedBounds.bottom + handleSize);

            topLeftHandle.set(zoomedBounds.left - handleSize, zoomedBounds.top - handleSize, zoomedBounds.left, zoomedBounds.top);
            topRightHandle.set(zoomedBounds.right, zoomedBounds.top - handleSize, zoomedBounds.right + handleSize, zoomedBounds.top);
            bottomLeftHandle.set(zoomedBounds.left - handleSize, zoomedBounds.bottom, zoomedBounds.left, zoomedBounds.bottom + handleSize);
            bottomRightHandle.set(zoomedBounds.right, zoomedBounds.bottom, zoomedBounds.right + handleSize, zoomedBounds.bottom + handleSize);

            zoomedBounds.set(topLeftHandle.centerX(), topLeftHandle.centerY(), bottomRightHandle.centerX(), bottomRightHandle.centerY());

            canvas.drawRect(zoomedBounds, borderPaint);

            canvas.drawCircle(topLeftHandle.centerX(), topLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(topRightHandle.centerX(), topRightHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomLeftHandle.centerX(), bottomLeftHandle.centerY(), handleRadius, handlePaint);
            canvas.drawCircle(bottomRightHandle.centerX(), bottomRightHandle.centerY(), handleRadius, handlePaint);
        }

        // Uses whatever bitmap is held, so an older one keeps showing while a reload is pending.
        if(bitmap != null && !bitmap.isRecycled()) {
            canvas.save();

            // Each case moves the origin to the scaledBounds corner where the bitmap's top-left
            // lands after rotation; any other angle takes the 0 origin but is still passed to
            // rotate.
            switch (rotation) {
                case 0:
                default:
                    //以左上角为原点旋转0角度
                    canvas.translate(scaledBounds.left, scaledBounds.top);
                    break;
                case 90:
                    // 以右上角为原点旋转90角度
                    canvas.translate(scaledBounds.right, scaledBounds.top);
                    break;
                case 180:
                    // 以右下角为原点旋转180角度
                    canvas.translate(scaledBounds.right, scaledBounds.bottom);
                    break;
                case 270:
                    // 以左下角为原点旋转270角度
                    canvas.translate(scaledBounds.left, scaledBounds.bottom);
                    break;
            }
            canvas.rotate(rotation);
            // The whole bitmap is stretched into renderBounds, so a downsampled sample is scaled
            // back up to full size.
            bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // 最终绘制目标范围
            drawBitmap(canvas, bitmapSrcRect, renderBounds, bitmapPaint);
            canvas.restore();
        }

    }

    public void drawBitmap(Canvas canvas, Rect src, RectF dst, Paint paint) {
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Sets needsBitmap before the reader check, so even an unattached renderer requests a new
     * bitmap on its next draw; past that check it expects pageView, page and annotation from
     * attach.
     */
    @Override
    public void refreshBounds() {
        needsBitmap = true;
        if(readerView == null){
            return;
        }
        RectF pageRect = readerView.getPageContentRect(pageView.getPageNum());
        RectF rectF = page.convertRectFromPage(readerView.isCropMode(), pageRect.width(), pageRect.height(), annotation.getRect());
        bounds.set(rectF);
        rotation = page.getRotation();
    }

    @Override
    public KMPDFAnnotation getAnnotation() {
        return annotation;
    }

    @Override
    public void setRequest(@Nullable com.bumptech.glide.request.d_2 request) {
        this.request = request;
    }

    @Nullable
    @Override
    public com.bumptech.glide.request.d_2 getRequest() {
        return request;
    }

    @Override
    public void n(@NonNull com.bumptech.glide.request.j.h cb) {
        cb.e(
                (int) sampleBounds.width(),
                (int) sampleBounds.height()
        );
    }

    @Override
    public void a(@NonNull com.bumptech.glide.request.j.h cb) {

    }

    /**
     * Ignores bitmaps after onDestroy; otherwise it keeps the bitmap, clears needsBitmap so draw
     * stops requesting, and repaints the page.
     */
    @Override
    public void b(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.k.f_2<? super Bitmap> transition) {
        if(!destroyed) {
            this.bitmap = bitmap;

            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.prepareToDraw();
            }

            needsBitmap = false;
            if(pageView != null) {
                pageView.invalidate();
            }
        }
    }

    @Override
    public void i(@Nullable Drawable placeholder) {
    }

    @Override
    public void l(@Nullable Drawable errorDrawable) {

    }

    /**
     * Drops the held bitmap, so draw then either waits for a reload or draws no bitmap.
     */
    @Override
    public void g(@Nullable Drawable placeholder) {
        this.bitmap = null;
    }

    @Override
    public void onStart() {
        destroyed = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Finger movement is measured in raw screen pixels and divided by the page scale to move the
     * unzoomed bounds; for example, a 30 px move at scale 1.5 shifts them by 20.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale = 1f;
        if(pageView != null) {
            scale = pageView.getScaleValue();
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the last drawn hit box, which includes the handles, claims
                // the gesture; the pending save is removed so it does not write bounds while the
                // drag is under way.
                if(hitBounds != null && hitBounds.contains(event.getX(), event.getY())) {
                    dragMode = AnnotationDragHelper.getCornerDragMode(event.getX(), event.getY(), topLeftHandle, topRightHandle, bottomLeftHandle, bottomRightHandle);

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    hideContextMenu(readerView);
                    // 开始拖动时取消之前的保存任务
                    if (readerView != null) {
                        readerView.removeTaskListener(updateTask);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:

                float dx = (event.getRawX() - lastRawX)/scale;
                float dy = (event.getRawY() - lastRawY)/scale;


                // Bounds change only for a valid annotation, but the last touch point is still
                // advanced and the page repainted.
                if (annotation != null && annotation.isValid()) {
                    AnnotationDragHelper.applyDragToRect(
                            annotation,
                            bounds,
                            dragMode,
                            dx, dy,
                            scale
                    );
                }

                // 更新触摸点记录
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();

                if (pageView != null) {
                    pageView.invalidate();
                }
                // 实时预览
                break;
            // Release queues the write-back and reopens the menu at the new bounds; every action
            // except a press outside the hit box returns true.
            case MotionEvent.ACTION_UP:
                commitBoundsChange();
                showContextMenu(readerView, pageView, bounds);
        }
        return true;
    }

    /**
     * A hit selects the renderer and shows the menu unless editing is refused, in which case it
     * returns false and leaves the selection unchanged; a miss deselects.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if(bounds != null && bounds.contains(x, y)) {
            if (!checkEditable()) return false;
            setSelected(true);
            showContextMenu(readerView, pageView, bounds);
        } else {
            setSelected(false);
        }
        return isSelected();
    }

    /**
     * Needs a non-null readerView for its context, and builds both selection paints here, so
     * drawing a selected renderer before attach has no paints to use.
     */
    @Override
    public void attach(ReaderView readerView, PageView pageview, KMPDFPage page, KMPDFAnnotation ann) {
        super.attach(readerView, pageview, page, ann);
        annotation = ann;
        bitmapPaint.setAntiAlias(true);

        strokeWidth = DisplayUtils.dpToPx(readerView.getContext(), 1);//边框画笔宽度
        handleSize = DisplayUtils.dpToPx(readerView.getContext(), 20);//边框触摸边距大小
        handleRadius = DisplayUtils.dpToPx(readerView.getContext(), 4);//触摸按钮半径

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(selectionColor);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0f)); // 虚线

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(selectionColor);
        handlePaint.setStyle(Paint.Style.FILL);
    }
}
