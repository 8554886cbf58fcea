/*
 * Lets the user draw ink strokes over a page view and turns them into a stamp annotation. Touch
 * events are shifted into the coordinate space of an InkCallback, which keeps the rendered bitmap
 * and the stroke in progress. draw paints both back under the finger. Mode, effect, undo and redo
 * are forwarded to the same callback. setCallback, attachTo and setPage must all happen before
 * touches are handled. finish crops the callback's bitmap to the inked bounds, maps those bounds
 * into page coordinates and stores the crop as the stamp's appearance, then calls cancel, which
 * commits the callback and redraws.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.InkAttribute;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.util.BitmapLoader;

public abstract class InkOverlay implements ReaderAttachment, IInkDrawCallback {

    public InkCallback callback;

    private Paint paint;                // the brush (for erasing)
    /**
     * offsetX and offsetY hold only the negative part of the page view's screen position, i.e. how
     * far it extends off the left or top of the screen.
     */
    private float offsetX;
    private float offsetY;

    private Rect visibleRect = new Rect();
    private int[] location = new int[2];

    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;

    /**
     * Stored even while no callback is set; ERASE changes the paint width at the start of each
     * stroke.
     */
    public IInkDrawCallback.Mode mode = IInkDrawCallback.Mode.DRAW;
    public IInkDrawCallback.Effect effect = IInkDrawCallback.Effect.PENSTROKE;

    /**
     * A fixed color for the in-progress path; the configured ink color goes to the callback
     * instead.
     */
    private int color = Color.GRAY;

    public InkAttribute toolConfig;

    @Override
    public void draw(Canvas canvas) {
        if (callback == null) {
            return;
        }
        Bitmap bitmap = callback.getBitmap();
        Path path = callback.getPath();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        canvas.save();
        // Undoes the offset applied to touch coordinates: with the view at screen x -300, the
        // bitmap is drawn 300 px to the right.
        canvas.translate(-offsetX, -offsetY);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The live path is drawn over the bitmap with the overlay's own paint.
        if (path != null && !path.isEmpty()) {
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void setMode(IInkDrawCallback.Mode mode) {
        this.mode = mode;
        if (callback != null){
            callback.setMode(mode);
        }
    }

    @Override
    public void undo() {
        if (callback != null) {
            callback.undo();
        }
        if (pageView != null) {
            // Redraws so draw shows the callback's new bitmap.
            pageView.invalidate();
        }
    }

    @Override
    public void setEffect(IInkDrawCallback.Effect effect) {
        this.effect = effect;
        if (callback != null){
            callback.setEffect(effect);
        }
    }

    @Override
    public void redo() {
        if (callback != null) {
            callback.redo();
        }
        if (pageView != null) {
            pageView.invalidate();
        }
    }

    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
        if (readerView != null) {
            toolConfig = readerView.getReaderAttribute().getRadioAttr().getInkAttribute();
        }

        // A new paint on every attach; its width is set only when a stroke starts in ERASE mode.
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeMiter(1);
    }

    @Override
    public void finish() {

        if (callback != null && pageView != null && readerView != null) {
            //将inkoverlay的图片转换成annotation的ap
            if (page != null && page.isValid()) {
                // A copy of the callback's bitmap is cropped, so cancel below can commit the
                // callback's own state independently.
                Bitmap bitmap = Bitmap.createBitmap(callback.getBitmap());

                do {
                    if (bitmap == null || bitmap.isRecycled()) {
                        break;
                    }
                    RectF annotRect = callback.getRect();
                    // The callback's bounds are truncated to integer pixels; an empty rect means
                    // nothing usable was drawn and no stamp is made.
                    Rect rect = new Rect((int) annotRect.left, (int) annotRect.top, (int) annotRect.right, (int) annotRect.bottom);
                    if (rect.isEmpty()) {
                        break;
                    }
                    Bitmap bitmap1 = BitmapLoader.cropBitmap(bitmap, rect);
                    if (bitmap1 == null || bitmap1.isRecycled()) {
                        break;
                    }

                    KMPDFStampAnnotation annot = (KMPDFStampAnnotation) page.addAnnot(KMPDFAnnotation.Type.STAMP);
                    if (annot == null || !annot.isValid()) {
                        break;
                    }
                    float scale = pageView.getScaleValue();
                    // Bitmap-space bounds go back to view space and then to unscaled units: left
                    // 100 with offsetX -300 becomes 400, and 200 at scale 2.
                    annotRect.offset(-offsetX, -offsetY);
                    KMMathUtils.scaleRectF(annotRect, annotRect, 1 / scale);
                    RectF pageRectF = readerView.getPageDisplayRect(pageView.getPageNum());
                    if (pageRectF.isEmpty()) {
                        break;
                    }
                    //annotation的rect
                    annot.setRect(page.convertRectToPage(readerView.getCoordinateMode(), pageRectF.width(), pageRectF.height(), annotRect));
                    //设置ap
                    annot.updateApWithBitmap(bitmap1);
                    //非手写签名
                    annot.setStampSignature(false);
                    //添加到页面上
                    pageView.addAnnotation(annot, false);
                }
                while (false);
            }
        }

        // Runs whether or not a stamp was created, so finishing always commits and redraws.
        cancel();
    }

    @Override
    public void cancel() {
        if (callback != null) {
            callback.commit();
        }
        // redraw
        if (pageView != null) {
            pageView.invalidate();
        }

    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    public void setCallback(InkCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (readerView == null || pageView == null || page == null || callback == null) {
            return false;
        }

        // Until the callback holds ink, a stroke must begin with ACTION_DOWN, and the callback's
        // canvas is sized to the page's visible rect.
        if (!callback.hasInk()) {
            // get visible area of page
            pageView.getGlobalVisibleRect(visibleRect);
            // a stroke has to start with a down action, ignore all other actions
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // initialize callback with bounds of visible page area
            callback.setViewSize(visibleRect.width(), visibleRect.height());
        }

        pageView.getLocationOnScreen(location);//控件在窗体上的位置,左上角
        // Recomputed on every event because the view can move between events; a view at screen
        // (-300, 50) gives offsets (-300, 0).
        offsetX = Math.min(location[0], 0); // offset of view on screen
        offsetY = Math.min(location[1], 0); // offset of view on screen

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Registers this overlay with the reader at the start of every stroke.
                readerView.addInkDrawCallback(this);
                callback.setColor2(toolConfig.getColor());
                callback.setAlpha(toolConfig.getAlpha());
                // The erase width becomes the callback's thickness and the border width its width.
                callback.setThickness(toolConfig.getEraseWidth());
                callback.setWidth(toolConfig.getBorderWidth());
                // Touch point shifted into bitmap space; -1 is passed for pressure and rotation
                // since neither is read from the event.
                callback.beginStroke(event.getX() + offsetX, event.getY() + offsetY, -1, -1);
                if (mode == Mode.ERASE) {
                    paint.setStrokeWidth(toolConfig.getEraseWidth());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                callback.moveStroke(event.getX() + offsetX, event.getY() + offsetY, -1, -1);
                pageView.invalidate();
                break;

            case MotionEvent.ACTION_UP:
                callback.endStroke(event.getX() + offsetX, event.getY() + offsetY, -1, -1);
                pageView.invalidate();
                break;
        }
        return true;
    }

    /**
     * Holds the ink bitmap, the current path and undo history; this class only forwards to it and
     * reads getBitmap, getPath, getRect and hasInk.
     */
    public interface InkCallback {
        public void commit();

        public void setMode(IInkDrawCallback.Mode mode);

        public void undo();

        public void redo();

        public void setEffect(Effect effect);

        public boolean endStroke(float x, float y, float pres, float rot);

        public boolean hasInk();

        public Path getPath();

        public Bitmap getBitmap();

        public boolean moveStroke(float x, float y, float pres, float rot);

        public boolean beginStroke(float x, float y, float pres, float rot);

        public void setViewSize(int width, int height);

        /**
         * Bounds of the ink in bitmap coordinates, as used by finish before shifting them by the
         * view offset.
         */
        public RectF getRect();

        public void setColor2(int color);

        public void setAlpha(int alpha);

        public void setThickness(float thickness);

        public void setWidth(float width);
    }
}
