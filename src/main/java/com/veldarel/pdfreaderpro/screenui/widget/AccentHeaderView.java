/*
 * Layout container that paints a rounded rectangle in the theme's accent color behind its
 * children. It covers its full measured size with a corner radius of 20 pixels. The whole view,
 * children included, is then drawn at 10% opacity. The constructors all end in the three-argument
 * one, which sets the radius and turns on drawing.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ThemeUtils;

public final class AccentHeaderView extends RelativeLayout {
    public static final Companion Companion = new Companion(null);
    private final int cornerRadius;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public AccentHeaderView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and the default style
        // becomes 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners.
        Paint paint = new Paint(1);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        paint.setColor(ThemeUtils.getAccentColor(context));
        // The rectangle spans from 0,0 to the measured width and height, so its size follows the
        // last measure pass.
        RectF rectF = new RectF(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        int i = this.cornerRadius;
        canvas.drawRoundRect(rectF, i, i, paint);
        // setAlpha applies to the whole view, children included, and it is set again on each draw.
        setAlpha(0.1f);
    }

    public AccentHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public AccentHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.cornerRadius = 20;
        // Without this call a ViewGroup skips onDraw, so no accent background would be painted.
        setWillNotDraw(false);
    }

    public AccentHeaderView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask replaces the attribute set with null. Bit 4 replaces the default style
        // with 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
