/*
 * Shows a large image that can be pinched between 1x and 100x of its fitted size and panned with
 * one finger. It draws a downsampled decode of the whole image and, once a gesture finishes, a
 * sharper decode of only the visible window on top. setImage must run before the first layout,
 * since only onLayout starts the whole-image decode. onLayout fixes the fitted size, the touch and
 * scale callbacks move offsetX/offsetY and zoom, and the end of a pan or pinch starts the window
 * decode. Both decodes run in AsyncTasks that write the shared bitmap and size fields and
 * invalidate when they succeed.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public class PDFImageView extends View implements ScaleGestureDetector.OnScaleGestureListener {
    private Paint paint;
    private ScaleGestureDetector scaleDetector;
    private boolean dragging;
    private BitmapRegionDecoder regionDecoder;
    private Bitmap hqBitmap ;
    private Bitmap normalBitmap;
    /**
     * Last raw pointer position, so each ACTION_MOVE pans by the change since the previous event.
     */
    private float lastTouchX, lastTouchY;
    /**
     * Gesture focus captured once in onScaleBegin; the whole pinch zooms around this view point.
     */
    private float pivotX, pivotY;
    /**
     * The offsetX/offsetY in force when the current hqBitmap was cut; onDraw shifts the tile by
     * how far the view has scrolled since then.
     */
    private float hqOffsetX, hqOffsetY;
    /**
     * Scroll position in scaled-image pixels: how far the view's top-left sits from the image's
     * top-left, kept between 0 and scaledWidth - viewWidth (or the height equivalent).
     */
    private float offsetX = 0f, offsetY = 0f;
    private float zoom = 1.0f;
    private int imageWidth, imageHeight;
    /**
     * On-screen image size at the current zoom, recomputed in onLayout and onScale.
     */
    private float scaledWidth, scaledHeight;
    /**
     * Stays 0 until the whole-image decode reads the source size, so the first layout works out a
     * zero scaledWidth.
     */
    private float imageAspect;
    private boolean fitWidth;
    private int viewWidth, viewHeight;

    private AsyncTask<Void, Void, Boolean> hqTask;
    private AsyncTask<Void, Void, Boolean> normalTask;

    private void getHQApperence(){
        // Asks any earlier window decode to stop before a new one starts; doInBackground checks
        // isCancelled just before it decodes.
        if (hqTask != null && hqTask.isCancelled() == false){
            hqTask.cancel(true);
        }
        hqTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                if (regionDecoder == null){
                    return false;
                }
                float scale;
                // Screen pixels per source pixel at the current zoom, taken along the fitted axis;
                // a 4000-pixel-wide source shown 1000 wide at zoom 1 gives 0.25.
                if (imageAspect > (float) viewWidth / viewHeight) {
                    // 以宽度适应（上下留白）
                    scale = scaledWidth / imageWidth;
                } else {
                    // 以高度适应（左右留白）
                    scale = scaledHeight / imageHeight;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Source pixels per screen pixel, reduced to a power of two: 1/0.25 = 4 gives
                // inSampleSize 2, and at zoom 4 (scale 1) it gives 1, full detail.
                int samleSize = calculateSampleSize(1 / scale, 2);
                float tempOffsetX,tempOffsetY;
                // Offsets are copied before decoding so hqOffsetX/Y record where this tile was
                // cut, even if a pan moves offsetX/Y meanwhile.
                tempOffsetX = offsetX;
                tempOffsetY = offsetY;
                // Maps the visible window from scaled pixels back to source pixels by dividing by
                // scale; offsetX 500 at scale 0.5 gives left 1000 and, for a 1000-wide view, right
                // 3000.
                Rect rect = new Rect((int)(offsetX / scale),
                        (int)(offsetY / scale),
                        (int)((offsetX + viewWidth) / scale),
                        (int)((offsetY + viewHeight) / scale));
                options.inSampleSize = samleSize;
                // Skips the decode when the window lies wholly outside the source image.
                if (rect.right <= 0 || rect.bottom <= 0 || rect.left >= imageWidth || rect.top >= imageHeight){
                    return false;
                }
                if (!isCancelled()){
                    hqBitmap = regionDecoder.decodeRegion(rect, options);
                    hqOffsetX = tempOffsetX;
                    hqOffsetY = tempOffsetY;
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);
                // Only a successful decode redraws; onPostExecute runs on the UI thread.
                if (b){
                    invalidate();
                }
            }
        };
        hqTask.execute();
    }

    private void getNormalApperence(){
        if (normalTask != null && normalTask.isCancelled() == false){
            normalTask.cancel(true);
        }
        normalTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                if (regionDecoder == null){
                    return false;
                }
                // The source size is read here, so imageAspect, and with it the fitted layout,
                // become known only once this task runs.
                imageWidth = regionDecoder.getWidth();
                imageHeight = regionDecoder.getHeight();
                imageAspect = (float) imageWidth / imageHeight;
                float scale;
                // Example: a 2000x1000 source in a 1000x2000 view compares 2 > 0.5, so width fits
                // and scale is 0.5.
                if (imageAspect > (float) viewWidth / viewHeight) {
                    // 以宽度适应（上下留白）
                    scale = (float) viewWidth / imageWidth;
                    fitWidth = true;
                } else {
                    // 以高度适应（左右留白）
                    scale = (float) viewHeight / imageHeight;
                    fitWidth = false;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // At scale 0.5 the ratio 2 gives inSampleSize 1, because the helper halves only
                // once the ratio goes above 2.
                int samleSize = calculateSampleSize(1 / scale, 2);
                Rect rect = new Rect(0,0,
                        imageWidth,
                        imageHeight);
                options.inSampleSize = samleSize;
                normalBitmap = regionDecoder.decodeRegion(rect, options);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);
                if (b){
                    // requestLayout makes onLayout recompute scaledWidth/Height now that
                    // imageAspect is set; without it the base layer keeps the zero width from the
                    // first pass.
                    requestLayout();
                    invalidate();
                }
            }
        };
        normalTask.execute();
    }

    /**
     * Multiplies scale by itself until it reaches curZoom and returns the last power before it,
     * starting from 1. For example, (10, 2) runs 2→4→8→16 and returns 8. Any curZoom up to scale returns 1. The
     * loop ends only when scale is above 1.
     */
    private int calculateSampleSize(float curZoom, int scale){
        int result = 1;
        int scaleX = scale;
        while (scaleX < curZoom){
            scaleX = scaleX * scale;
            result *= scale;
        }
        return result;
    }

    public PDFImageView(Context context) {
        super(context);
        init(context);
    }

    public PDFImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDFImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, this);
        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        if (normalBitmap != null && normalBitmap.isRecycled() == false){
            Rect rect = new Rect(0,0,normalBitmap.getWidth(), normalBitmap.getHeight());
            float marginX = 0;
            // offsetX is clamped to 0 whenever the scaled image is narrower than the view, so this
            // test reduces to scaledWidth < viewWidth and the image is centred.
            if (-offsetX + scaledWidth < viewWidth){
                marginX = (viewWidth - scaledWidth) / 2;
            }
            float marginY = 0;
            // Example: a 1000x2000 view showing a 1000x500 scaled image gives marginY (2000 - 500)
            // / 2 = 750.
            if (-offsetY + scaledHeight < viewHeight){
                marginY = (viewHeight - scaledHeight) / 2;
            }
            // Maps the whole base bitmap onto the scaled image rectangle moved by the scroll
            // offset, stretching the downsampled pixels to the current zoom.
            RectF rectF = new RectF(
                    -offsetX + marginX,
                    -offsetY + marginY,
                    -offsetX + scaledWidth + marginX,
                    -offsetY + scaledHeight + marginY);
            canvas.drawBitmap(normalBitmap, rect, rectF, paint);
        }
        if (hqBitmap != null && !hqBitmap.isRecycled() ) {
            Rect rect = new Rect(0,0,hqBitmap.getWidth(), hqBitmap.getHeight());
            // The tile was cut for the full view window, so it is stretched over the view minus
            // any centring bands, and the bands drop to 0 when the image overflows the view.
            float marginX = (viewWidth - scaledWidth) / 2;
            float marginY = (viewHeight - scaledHeight) / 2;
            // 不要让区域超出图像边界
            float left = Math.max(marginX, 0);
            float top = Math.max(marginY, 0);
            float right = viewWidth - left;
            float bottom = viewHeight- top;
            RectF rectF = new RectF(
                    left,
                    top,
                    right,
                    bottom);
            // Shifts by the scroll since the tile was cut: a tile made at offsetX 300 and drawn at
            // 350 moves 50 pixels left. The translation comes after the base layer is drawn, so
            // only the tile moves.
            canvas.translate(hqOffsetX - offsetX, hqOffsetY - offsetY);
            canvas.drawBitmap(hqBitmap, rect, rectF, paint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new size resets zoom and scroll, since the old offsets were measured against the old
        // fitted size.
        if (changed) {
            zoom = 1.0f;
            offsetX = 0;
            offsetY = 0;
        }
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if (imageAspect > (float) viewWidth / viewHeight) {
            // 以宽度适应（上下留白）
            fitWidth = true;
        } else {
            // 以高度适应（左右留白）
            fitWidth = false;
        }
        // Sizes follow the fitted axis times zoom: view width 1000, zoom 2 and aspect 2 give
        // 2000x1000.
        if (fitWidth){
            scaledWidth = viewWidth * zoom;
            scaledHeight = scaledWidth / imageAspect;
        }else{
            scaledHeight = viewHeight * zoom;
            scaledWidth = scaledHeight * imageAspect;
        }
        // Starts the whole-image decode only while no base bitmap exists, so later layouts reuse
        // it.
        if (normalBitmap == null || normalBitmap.isRecycled()){
            getNormalApperence();
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float oldZoom = zoom;
        // Zoom is clamped to 1..100 and scale is the ratio actually applied after clamping, so a
        // pinch past a limit leaves the offsets in place.
        zoom *= detector.getScaleFactor();
        zoom = Math.max(1.0f, Math.min(zoom, 100.0f));
        float scale = zoom / oldZoom;
        if (fitWidth){
            scaledWidth = viewWidth * zoom;
            scaledHeight = scaledWidth / imageAspect;
        }else{
            scaledHeight = viewHeight * zoom;
            scaledWidth = scaledHeight * imageAspect;
        }
        // Keeps the image point under the pivot still: that point lies at offset + pivot in scaled
        // pixels and moves to scale times that. For example, offset 0, pivot 500 and scale 2 give
        // offset 500.
        offsetX = (scale * (offsetX + pivotX)) - pivotX;
        offsetY = (scale * (offsetY + pivotY)) - pivotY;
        // When the image is smaller than the view the upper bound is negative, so the max sets the
        // offset to 0.
        offsetX = Math.max(0, Math.min(offsetX, scaledWidth - viewWidth));
        offsetY = Math.max(0, Math.min(offsetY, scaledHeight - viewHeight));
        // The tile was cut for the old zoom, so it is dropped rather than drawn misplaced;
        // onScaleEnd asks for a new one.
        hqBitmap = null;
        invalidate();
        return true;

    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        pivotX = detector.getFocusX();
        pivotY = detector.getFocusY();
        hqBitmap = null;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        getHQApperence();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A first finger starts a pan. A second finger ends it for the rest of the gesture and
        // leaves movement to the scale detector until the next ACTION_DOWN.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN){
            dragging = true;
        }else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN){
            dragging = false;
        }
        scaleDetector.onTouchEvent(event);
        if (dragging){
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the deltas independent of where the view sits on
                    // screen.
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastTouchX;
                    float dy = event.getRawY() - lastTouchY;
                    // Subtracting the finger delta moves the content with the finger: dragging
                    // right by 40 lowers offsetX by 40 before clamping.
                    offsetX -= dx;
                    offsetY -= dy;
                    offsetX = Math.max(0, Math.min(offsetX, scaledWidth - viewWidth));
                    offsetY = Math.max(0, Math.min(offsetY, scaledHeight - viewHeight));
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only a one-finger gesture asks for the window decode here; pinches get it
                    // from onScaleEnd.
                    getHQApperence();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setImage(String path){
        // An empty or missing path returns without touching the current decoder.
        if (TextUtils.isEmpty(path)){
            return;
        }
        if (!new File(path).exists()){
            return;
        }
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(path, false);
        } catch (IOException e) {
        }
    }


}
