/*
 * Draws a circular swatch as up to three stacked discs centred at (radius, centerY): a selection
 * disc of full radius, a ring disc inset by strokeWidth, and an inner disc inset further by
 * ringWidth, filled with solidColor or with a sweep gradient. Defaults come from resources and are
 * overridden by styled attributes, and setSelected, clearSelection and setSolidColor each change
 * state and redraw.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bririzo.tools.R;

public final class SelectedCircleRingView extends View {

    private int solidColor;

    private int centerY, radius;
    private float ringWidth;

    private int ringColor;

    private float strokeWidth;

    private int selectedColor;

    private Paint paint;

    private boolean selected, gradientEnabled;

    public SelectedCircleRingView(Context context) {
        this(context, null, 0);
    }

    public SelectedCircleRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedCircleRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null context the colours and widths stay 0 and no attributes are read.
        if (context != null) {
            solidColor = ContextCompat.getColor(context, R.color.markup_red);
            ringWidth = context.getResources().getDimension(R.dimen.dp3);
            ringColor = ContextCompat.getColor(context, R.color.white);
            strokeWidth = context.getResources().getDimension(R.dimen.dp3);
            selectedColor = ContextCompat.getColor(context, R.color.theme_color_black);

            if (attrs != null) {
                // Each value falls back to the resource default read above; gradientEnabled has no
                // resource default and stays false unless the attribute sets it.
                TypedArray ta = context.obtainStyledAttributes(attrs,
                        com.veldarel.pdfreaderpro.R.styleable.SelectedCircleRingView);
                solidColor = ta.getColor(
                        3,
                        solidColor
                );
                ringWidth = ta.getDimension(
                        1,
                        ringWidth
                );
                ringColor = ta.getColor(
                        0,
                        ringColor
                );
                strokeWidth = ta.getDimension(
                        5,
                        strokeWidth
                );
                selectedColor = ta.getColor(
                        4,
                        selectedColor
                );
                gradientEnabled = ta.getBoolean(
                        2,
                        false
                );

                ta.recycle();
            }
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // On API 29 and later the view opts out of force dark, so the swatch colours are drawn as
        // given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    public final void clearSelection() {
        selected = false;
        invalidate();
    }

    /**
     * These paints are reused across draws; only their shaders are replaced on each frame.
     */
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制选中状态的外环
        if (selected) {
            // Drawn first and then covered by the smaller discs, so only an outer band strokeWidth
            // wide shows the selection colour.
            paint.setColor(selectedColor);
            canvas.drawCircle(radius, centerY, radius, paint);
        }

        // 绘制环形背景
        paint.setColor(ringColor);
        // With a width of 60 and strokeWidth and ringWidth each 6 px, the three discs have radii
        // 30, 24 and 18.
        canvas.drawCircle(radius, centerY, radius - strokeWidth, paint);

        // 绘制中心圆
        if (gradientEnabled) {
            // 计算渐变参数
            final float x = radius;
            final float y = centerY;
            final float smallRadius = radius - ringWidth - strokeWidth;
            // The first and last entries match, so the sweep closes without a seam at its start
            // angle.
            final int[] colors = new int[]{
                    0xFFFF0000,
                    0xFFFF00FF,
                    0xFF0000FF,
                    0xFF00FFFF,
                    0xFF00FF00,
                    0xFFFFFF00,
                    0xFFFF0000
            };
            final SweepGradient sweepGradient = new SweepGradient(x, y, colors, null);
            sweepPaint.setShader(sweepGradient);

            // Layered over the sweep, this fades from opaque at the centre to transparent at the
            // edge, so the sweep colours show fully only toward the rim.
            final RadialGradient radialGradient = new RadialGradient(
                    x, y, smallRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP
            );
            radialPaint.setShader(radialGradient);

            canvas.drawCircle(x, y, smallRadius, sweepPaint);
            canvas.drawCircle(x, y, smallRadius, radialPaint);
        } else {
            paint.setColor(solidColor);
            canvas.drawCircle(radius, centerY, radius - ringWidth - strokeWidth, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius and the centre x come from the width alone, so the circle fits horizontally;
        // the height sets only the centre y.
        radius = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    /**
     * An overload taking a colour: it sets this class's own selected flag and colour, not the View
     * selected state.
     */
    public final void setSelected(int color) {
        this.selectedColor = color;
        selected = true;
        invalidate();
    }

    public final void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        invalidate();
    }
}
