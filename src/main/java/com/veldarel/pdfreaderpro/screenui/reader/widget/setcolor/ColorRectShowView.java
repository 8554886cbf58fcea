/*
 * Color preview swatch that draws the bg_color_rect bitmap stretched over its bounds, then a
 * rectangle filled with the color and alpha held in currentAnnotation, so translucent colors let
 * the bitmap show through. invalidate is overridden to copy that color and alpha into the paint
 * before each redraw request. The setters therefore only change the data and then call invalidate.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorRectShowView extends View {
    private AnnotationColorData currentAnnotation;
    private Paint paint = new Paint(1);

    public ColorRectShowView(Context context) {
        this(context, null, 0, 6, null);
    }

    public ColorRectShowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ColorRectShowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
        // Starts as opaque white: color -1 with alpha 255.
        this.currentAnnotation = new AnnotationColorData(-1, 255);
    }

    public /* synthetic */ ColorRectShowView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * With no current annotation the alpha is dropped, but invalidate still repaints using the
     * defaults.
     */
    public final void setCurrentAlpha(int alpha) {
        AnnotationColorData annotationColorData = this.currentAnnotation;
        if (annotationColorData != null) {
            annotationColorData.setAlpha(alpha);
        }
        invalidate();
    }

    public final void setCurrentColor(int color) {
        AnnotationColorData annotationColorData = this.currentAnnotation;
        if (annotationColorData != null) {
            annotationColorData.setColor(color);
        }
        invalidate();
    }

    public final AnnotationColorData getCurrentAnnotation() {
        return this.currentAnnotation;
    }

    @Override // android.view.View
    public void invalidate() {
        AnnotationColorData colorData = this.currentAnnotation;
        // Color is set before alpha because Paint.setColor also replaces the alpha with the
        // color's own alpha byte; setAlpha then applies the stored alpha. A null annotation gives
        // opaque white.
        this.paint.setColor(colorData != null ? colorData.getColor() : -1);
        AnnotationColorData alphaData = this.currentAnnotation;
        this.paint.setAlpha(alphaData != null ? alphaData.getAlpha() : 255);
        super.invalidate();
    }

    @Override // android.view.View
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_color_rect), null, new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), new Paint());
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), this.paint);
    }

    /**
     * Does not call invalidate, so the paint keeps the previous color and alpha until the next
     * invalidate.
     */
    public final void setCurrentAnnotation(AnnotationColorData annotationColorData) {
        this.currentAnnotation = annotationColorData;
    }
}
