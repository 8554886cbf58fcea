/*
 * Small square marker that either shows a number or shows a check bitmap. setNumber stores the
 * value and invalidates. onDraw checks for -1, the value that means no number, and then draws the
 * bitmap centered. Any other value is drawn as white text, 35 pixels high, centered on an
 * accent-colored rounded rectangle. The bitmap is chosen once at construction from the current
 * dark or light theme. Sizes are fixed in raw pixels.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.veldarel.pdfreaderpro.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ThemeUtils;

public final class NumberSelectedView extends View {
    private Bitmap bitmap;
    private int number;
    private final float padding;
    private final int radius;

    public NumberSelectedView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set is null and the default style is 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setForceDarkAllowed exists from API 29. Turning it off stops the system's forced dark
        // mode from recoloring the accent box and the white digits.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }

    /**
     * Pass -1 to switch back to the bitmap. invalidate schedules a redraw with the new value.
     */
    public final void setNumber(int i) {
        this.number = i;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.number != -1) {
            Paint paint = new Paint(1);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            paint.setColor(ThemeUtils.getAccentColor(context));
            // The rectangle is inset 8 pixels on each side from the measured bounds and has an
            // 8-pixel corner radius.
            RectF rectF = new RectF(this.padding, this.padding, getMeasuredWidth() - this.padding, getMeasuredHeight() - this.padding);
            int i = this.radius;
            canvas.drawRoundRect(rectF, i, i, paint);
            Paint paint2 = new Paint(1);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(-1);
            paint2.setTextSize(35.0f);
            paint2.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
            Intrinsics.checkNotNullExpressionValue(fontMetrics, "getFontMetrics(...)");
            float f = fontMetrics.top;
            float f2 = fontMetrics.bottom;
            Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            float centerY = rect.centerY();
            // The baseline is centerY - (top + bottom) / 2, which centers the glyph box
            // vertically. For example, with top -33 and bottom 9 the baseline sits 12 pixels below
            // the center.
            canvas.drawText(String.valueOf(this.number), rect.centerX(), (centerY - (f / 2)) - (f2 / 2), paint2);
        } else {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // Integer division centers the bitmap, so an odd difference in size is rounded
                // toward zero. A null bitmap, from a failed decode, draws nothing.
                canvas.drawBitmap(bitmap, (getMeasuredWidth() - bitmap.getWidth()) / 2, (getMeasuredHeight() - bitmap.getHeight()) / 2, new Paint());
            }
        }
    }

    public NumberSelectedView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public NumberSelectedView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NumberSelectedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.radius = 8;
        this.padding = 8.0f;
        this.number = -1;
        // The theme is read only here, so a view that outlives a theme switch keeps the old bitmap
        // until it is recreated.
        this.bitmap = BitmapFactory.decodeResource(getContext().getResources(), ThemeUtils.isDarkTheme(context) ? R.drawable.ic_selectable_selected_dark : R.drawable.ic_selectable_selected);
    }
}
