/*
 * Marker view that draws two concentric rings centered on currentPoint: a white inner ring of
 * radius baseRadius and, just outside it, a ring in the color_rect_level_two color.
 * setCurrentPoint moves the marker and redraws. Ring stroke widths come from resource dimensions
 * at construction. The class-wide defaultRadius is computed once when the class is first loaded,
 * which needs ProApplication's context to be available by then.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DimensionUtils;
import kotlin.jvm.internal.Intrinsics;

public class ColorRectSelector extends View {
    public static final Companion companion = new Companion(null);
    /**
     * Set once in the static initializer to 30 plus a converted resource dimension.
     */
    private static final float defaultRadius;
    /**
     * Shared by all instances and used as the inner ring radius in onDraw.
     */
    private static float baseRadius = 30.0f;
    private final Paint levelOnePaint;
    private final Paint levelTwoPaint;
    /**
     * Marker center in view coordinates; it starts at (0, 0).
     */
    private PointF currentPoint;
    private final float levelOneWidth;
    private final float levelTwoWidth;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final float getDefaultRadius() {
            return ColorRectSelector.getDefaultRadius();
        }
    }

    public ColorRectSelector(Context context) {
        this(context, null, 0, 6, null);
    }

    public ColorRectSelector(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ColorRectSelector(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        DimensionUtils.Companion dimensionCompanion = DimensionUtils.companion;
        ProApplication.Companion appCompanion = ProApplication.Companion;
        // Widths are read and converted through the application context rather than the view's own
        // context.
        this.levelOneWidth = dimensionCompanion.toPx(appCompanion.getContext(), appCompanion.getContext().getResources().getDimension(R.dimen.color_rect_level_one_width));
        this.levelTwoWidth = dimensionCompanion.toPx(appCompanion.getContext(), appCompanion.getContext().getResources().getDimension(R.dimen.grid_item_spacing));
        this.levelOnePaint = new Paint(1);
        this.levelTwoPaint = new Paint(1);
        this.currentPoint = new PointF();
        this.levelOnePaint.setColor(-1);
        this.levelOnePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are set through the getters, so a subclass that overrides them changes
        // both paints and the outer radius in onDraw.
        this.levelOnePaint.setStrokeWidth(getLevelOneWidth());
        // Falls back to opaque black when no context is given.
        this.levelTwoPaint.setColor(context != null ? ViewExtensionKt.getColorCompat(context, R.color.color_rect_level_two) : -16777216);
        this.levelTwoPaint.setStyle(Paint.Style.STROKE);
        this.levelTwoPaint.setStrokeWidth(getLevelTwoWidth());
    }

    public /* synthetic */ ColorRectSelector(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    static {
        DimensionUtils.Companion dimensionCompanion = DimensionUtils.companion;
        ProApplication.Companion appCompanion = ProApplication.Companion;
        defaultRadius = 30.0f + dimensionCompanion.toPx(appCompanion.getContext(), appCompanion.getContext().getResources().getDimension(R.dimen.color_rect_radius));
    }

    public static final float getDefaultRadius() {
        return defaultRadius;
    }

    public float getLevelOneWidth() {
        return this.levelOneWidth;
    }

    public float getLevelTwoWidth() {
        return this.levelTwoWidth;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The outer radius grows by the width difference: with levelOneWidth 4 and levelTwoWidth 8
        // it is 30 + 4 = 34. The outer ring is drawn first so the white ring lies on top.
        canvas.drawCircle(this.currentPoint.x, this.currentPoint.y, baseRadius + (getLevelTwoWidth() - getLevelOneWidth()), this.levelTwoPaint);
        canvas.drawCircle(this.currentPoint.x, this.currentPoint.y, baseRadius, this.levelOnePaint);
    }

    public final void setCurrentPoint(PointF pointF) {
        // Keeps the given PointF object itself, so later changes to that object show on the next
        // redraw.
        Intrinsics.checkNotNullParameter(pointF, "currentPoint");
        this.currentPoint = pointF;
        invalidate();
    }
}
