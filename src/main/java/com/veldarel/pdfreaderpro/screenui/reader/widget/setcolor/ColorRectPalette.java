/*
 * Color field view that paints a left-to-right hue gradient, then a top-to-bottom overlay fading
 * from transparent to white. The top edge therefore shows full-strength hues and the bottom edge
 * is white. Both shaders and the drawing rectangle are built in onSizeChanged from the new size,
 * so nothing shows before the first size change.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorRectPalette extends View {
    private final Paint huePaint;
    private final Paint overlayPaint;
    /**
     * Area that both layers fill; it starts empty and is replaced on each size change or by
     * setRect.
     */
    private RectF rect;

    public ColorRectPalette(Context context) {
        this(context, null, 0, 6, null);
    }

    public ColorRectPalette(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ColorRectPalette(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
        this.rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        Paint hue = new Paint();
        hue.setAntiAlias(true);
        hue.setStyle(Paint.Style.FILL);
        this.huePaint = hue;
        Paint overlay = new Paint();
        overlay.setAntiAlias(true);
        overlay.setStyle(Paint.Style.FILL);
        this.overlayPaint = overlay;
    }

    public /* synthetic */ ColorRectPalette(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    // Hues from 360 down to 0, one color per degree.
    private final int[] buildHueColors() {
        // Returns 361 colors, with index 0 holding hue 360 and index 360 holding hue 0. Both ends
        // are red, and the gradient runs red, magenta, blue, cyan, green, yellow, red.
        int index = 0;
        int[] colors = new int[361];
        int hue = 360;
        while (hue >= 0) {
            colors[index] = Color.HSVToColor(new float[]{(float) hue, 1.0f, 1.0f});
            hue--;
            index++;
        }
        return colors;
    }

    public final RectF getRect() {
        return this.rect;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawRect(this.rect, this.huePaint);
        canvas.drawRect(this.rect, this.overlayPaint);
    }

    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.rect = new RectF(0.0f, 0.0f, (float) w, (float) h);
        // Null positions space the 361 colors evenly across the width.
        this.huePaint.setShader(new LinearGradient(0.0f, 0.0f, (float) w, 0.0f, buildHueColors(), (float[]) null, Shader.TileMode.CLAMP));
        // The overlay goes from 0 (fully transparent) at the top to -1 (opaque white) at the
        // bottom.
        this.overlayPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) h, 0, -1, Shader.TileMode.CLAMP));
    }

    /**
     * Replaces the rectangle without rebuilding the shaders or redrawing, so the gradients keep
     * the size from the last onSizeChanged.
     */
    public final void setRect(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "<set-?>");
        this.rect = rectF;
    }
}
