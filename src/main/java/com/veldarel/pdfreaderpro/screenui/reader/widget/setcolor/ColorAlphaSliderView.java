/*
 * Horizontal alpha slider that draws the bg_color_alpha bitmap stretched over its bounds, then a
 * rounded bar shaded from transparent to baseColor, then a ring-shaped thumb at the position held
 * in percent. Touches move the thumb: update turns the event's x into a percent in 0..1 and
 * reports it to onPercentChangeListener as an int from 0 to 255. DOWN and MOVE events reach the
 * TouchHandler built around this view, while UP calls update directly. percent is the shared
 * state: updatePercentFromX or setPercent write it, and onDraw reads it through getCurrentX.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DimensionUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TouchHandler;
import unnamed.TouchUpdatable;
import kotlin.Unit;

public final class ColorAlphaSliderView extends View implements TouchUpdatable {
    /**
     * End color of the gradient, starting as -1 (opaque white) until setBaseColor changes it.
     */
    private int baseColor;
    private final Paint borderPaint;
    private final Paint gradientPaint;
    /**
     * When true, update still moves the thumb on every event but calls the listener only for
     * ACTION_UP.
     */
    private boolean onlyUpdateOnTouchEventUp;
    private Function1<? super Integer, Unit> onPercentChangeListener;
    /**
     * Thumb position as a fraction of the track between the side paddings: 0 at the left end, 1 at
     * the right.
     */
    private float percent;
    private float sidePadding;
    private final Paint thumbOutlinePaint;
    private float thumbRadius;
    private final TouchHandler touchHandler;
    private final float strokeWidth;

    public ColorAlphaSliderView(Context context) {
        this(context, null, 0, 6, null);
    }

    public ColorAlphaSliderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ColorAlphaSliderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        DimensionUtils.Companion companion = DimensionUtils.companion;
        ProApplication.Companion appCompanion = ProApplication.Companion;
        // Sizes are read from the application context's resources and passed through
        // DimensionUtils.toPx. strokeWidth also sets how far the outer border ring sits outside
        // the thumb in onDraw.
        this.strokeWidth = companion.toPx(context, appCompanion.getContext().getResources().getDimension(R.dimen.color_slider_stroke_width));
        this.thumbRadius = companion.toPx(context, appCompanion.getContext().getResources().getDimension(R.dimen.color_slider_thumb_radius));
        this.sidePadding = companion.toPx(context, appCompanion.getContext().getResources().getDimension(R.dimen.color_slider_side_padding));
        this.baseColor = -1;
        this.gradientPaint = new Paint(1);
        this.thumbOutlinePaint = new Paint(1);
        this.borderPaint = new Paint(1);
        this.touchHandler = new TouchHandler(this);
        // Keeps the system's forced dark mode from altering this view's drawing on API 29 and
        // later.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
        this.thumbOutlinePaint.setColor(-1);
        this.thumbOutlinePaint.setStyle(Paint.Style.STROKE);
        this.thumbOutlinePaint.setStrokeWidth(this.strokeWidth);
        // Falls back to opaque black when no context is given.
        this.borderPaint.setColor(context != null ? ViewExtensionKt.getColorCompat(context, R.color.color_slider_border) : -16777216);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(companion.toPx(context, appCompanion.getContext().getResources().getDimension(R.dimen.watermark_horizontal_padding)));
    }

    public /* synthetic */ ColorAlphaSliderView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    private final void updateGradient() {
        // The gradient runs from the top-left to the bottom-right corner, from fully transparent
        // (0) to baseColor. It depends on the current size, so onSizeChanged and setBaseColor
        // rebuild it.
        this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, getWidth(), getHeight(), 0, this.baseColor, Shader.TileMode.CLAMP));
    }

    /**
     * Clamps x into the track, then scales it. For example, width 200 and sidePadding 10 give a
     * track from 10 to 190, so x 110 gives 100 / 180 ≈ 0.556, and x 5 clamps to 10 and gives 0.
     * The divisor is positive only while the view is wider than twice sidePadding.
     */
    private final void updatePercentFromX(float x) {
        float minX = this.sidePadding;
        float width = getWidth() - this.sidePadding;
        if (x < minX) {
            x = minX;
        }
        if (x > width) {
            x = width;
        }
        this.percent = (x - minX) / (width - minX);
        invalidate();
    }

    /**
     * Inverse of updatePercentFromX: with width 200, padding 10 and percent 0.556, (200 - 20) *
     * 0.556 + 10 ≈ 110.
     */
    private final float getCurrentX() {
        return ((getWidth() - (this.sidePadding * 2.0f)) * this.percent) + this.sidePadding;
    }

    public final int getBaseColor() {
        return this.baseColor;
    }

    public final Function1<Integer, Unit> getOnPercentChangeListener() {
        return (Function1<Integer, Unit>) this.onPercentChangeListener;
    }

    public final float getPercent() {
        return this.percent;
    }

    @Override // android.view.View
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Layers are drawn back to front: the background bitmap, the gradient bar with a 90-pixel
        // corner radius, the white thumb ring, and finally the border ring just outside it at
        // thumbRadius + strokeWidth.
        canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_color_alpha), null, new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), new Paint());
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), 90.0f, 90.0f, this.gradientPaint);
        canvas.drawCircle(getCurrentX(), (float) (getHeight() / 2), this.thumbRadius, this.thumbOutlinePaint);
        canvas.drawCircle(getCurrentX(), (float) (getHeight() / 2), this.thumbRadius + this.strokeWidth, this.borderPaint);
    }

    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateGradient();
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int actionMasked = motionEvent.getActionMasked();
        // DOWN and MOVE go to the touch handler. UP is applied
        // directly, so the last position always reaches update(). Any other action goes to super.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP) {
                update(motionEvent);
                return true;
            } else if (actionMasked != MotionEvent.ACTION_MOVE) {
                return super.onTouchEvent(motionEvent);
            }
        }
        this.touchHandler.handle(motionEvent);
        return true;
    }

    public final void setBaseColor(int i) {
        this.baseColor = i;
        updateGradient();
        invalidate();
    }

    public final void setOnPercentChangeListener(Function1<? super Integer, Unit> listener) {
        this.onPercentChangeListener = listener;
    }

    public final void setOnlyUpdateOnTouchEventUp(boolean onlyOnUp) {
        this.onlyUpdateOnTouchEventUp = onlyOnUp;
    }

    /**
     * Stores the value without redrawing or calling the listener; the thumb moves on the next
     * draw.
     */
    public final void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * The listener gets percent * 255 truncated, so 0.556 reports 141 and 1.0 reports 255. A null
     * event is ignored.
     */
    @Override // unnamed.TouchUpdatable
    public void update(MotionEvent motionEvent) {
        if (motionEvent != null) {
            updatePercentFromX(motionEvent.getX());
            boolean isUp = true;
            if (motionEvent.getActionMasked() != 1) {
                isUp = false;
            }
            if (!this.onlyUpdateOnTouchEventUp || isUp) {
                Function1<? super Integer, Unit> listener = this.onPercentChangeListener;
                if (listener != null) {
                    listener.invoke(Integer.valueOf((int) (this.percent * 255.0f)));
                }
            }
        }
    }
}
