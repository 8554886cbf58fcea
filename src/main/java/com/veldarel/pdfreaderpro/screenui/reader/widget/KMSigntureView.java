/*
 * Lets a background bitmap sit centred under the handwriting strokes, both on screen and in the
 * exported image. onDraw paints the background and then lets the superclass draw over it.
 * getBitmap rebuilds the same layering in a new bitmap and crops it. The background is stored by
 * reference through setBackgroudBitmap, and b() recycles that same instance after running the
 * superclass step.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bririzo.ui.utils.CPDFBitmapUtils;
import com.briribex.handwriting.KMHandwritingHelper;
import com.briribex.handwriting.KMWritingView;

public final class KMSigntureView extends KMWritingView {
    private KMHandwritingHelper helper;
    private Bitmap backgroundBitmap;
    private Canvas compositeCanvas;

    public KMSigntureView(@NonNull Context context) {
        this(context, null);
    }

    public KMSigntureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMSigntureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Copies the inherited field b into helper once, at construction; getHelper and setHelper
        // work on this copy, while getBitmap and onDraw read b directly.
        helper = b;
    }

    @Override
    public void b() {
        // The superclass step runs first; the background is then recycled and cleared, so later
        // draws and getBitmap skip it through their null checks.
        super.b();
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()){
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
    }

    @Override
    public boolean d() {
        // Returns false whenever a live background is set, and defers to the superclass only when
        // there is none or it has been recycled.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()){
            return super.d();
        }
        return false;
    }

    public final Bitmap getBackgroudBitmap() {
        return backgroundBitmap;
    }

    /**
     * Draws the background bitmap centred under the handwriting and crops the result
     * to the union of the drawn bounds and the background bounds.
     */
    @Override
    public Bitmap getBitmap() {
        KMHandwritingHelper helper1;
        RectF screen;
        Bitmap bitmap;
        // The superclass bitmap is taken first and later drawn at 0,0 over the background, so the
        // strokes stay on top.
        Bitmap bitmap2 = super.getBitmap();
        // A new ARGB_8888 bitmap starts fully transparent, so any area not covered by the
        // background or the strokes stays clear in the result.
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.compositeCanvas = new Canvas(createBitmap);
        helper1 = b;
        if (helper1 != null) {
            screen = helper1.c();
            bitmap = this.backgroundBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int width2 = helper1.f();
                int height2 = helper1.e();
                // Centres the background against f() and e(). For example, values 600 and 400 with
                // a 200 by 100 background give a left of 200 and a top of 150, and the rectangle
                // added to the union spans 200,150 to 400,250.
                float left = (width2 - width) / 2;
                float top = (height2 - height) / 2;
                // Widening the rect from c() makes the crop keep the whole background, even where
                // no strokes cover it.
                screen.union(new RectF(left, top, (width2 + width) / 2, (height2 + height) / 2));
                Canvas canvas = this.compositeCanvas;
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, left, top, (Paint) null);
                }
            }
            Canvas canvas2 = this.compositeCanvas;
            if (canvas2 != null) {
                canvas2.drawBitmap(bitmap2, 0.0f, 0.0f, (Paint) null);
            }
            // The float bounds are truncated to ints to form the crop rectangle.
            return CPDFBitmapUtils.cropBitmap(createBitmap, new Rect((int) screen.left, (int) screen.top, (int) screen.right, (int) screen.bottom));
        }
        // Returns null whenever b is null, even if a background is set.
        return null;
    }

    public final KMHandwritingHelper getHelper() {
        return helper;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (b != null) {
            Bitmap bitmap = this.backgroundBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int width2 = b.f();
                int height2 = b.e();
                // Uses the same centring arithmetic as getBitmap, so the on-screen result and the
                // exported image line up.
                canvas.drawBitmap(bitmap, (width2 - width) / 2, (height2 - height) / 2, (Paint) null);
            }
        }
        super.onDraw(canvas);
    }

    public final void setBackgroudBitmap(Bitmap bitmap) {
        // No copy is made; b() later recycles this exact bitmap.
        this.backgroundBitmap = bitmap;
    }

    public final void setHelper(KMHandwritingHelper kMHandwritingHelper) {
        this.helper = kMHandwritingHelper;
    }
}
