/*
 * Draws a filled speech-bubble shape behind its children: a rounded rectangle with a triangular
 * arrow on one side. The constructor reads style attributes into fields, then updatePadding pads
 * the content so children sit inside the body and clear of the arrow. onSizeChanged stores the
 * view size and updatePath rebuilds a cached Path from that size and the fields; the overridden
 * invalidate and postInvalidate also rebuild it, and onDraw only paints the cached path. Setters
 * just store values, so a caller changing look, sizes or padding must call updatePadding and
 * invalidate afterwards for the change to show.
 */
package com.veldarel.pdfreaderpro.screenui.widget.bubbledialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldarel.pdfreaderpro.R;

public final class BubbleLayout extends FrameLayout {

    /**
     * Side of the bubble the arrow points out from; each value is the integer code used by the
     * look attribute.
     */
    public enum Look {
        LEFT(1), TOP(2), RIGHT(3), BOTTOM(4);

        Look(int value) {
            this.value = value;
        }

        /**
         * Holds the factory that turns an attribute code back into a constant.
         */
        public static final LookFactory Companion = new LookFactory();

        private int value;

        public final int getValue() {
            return this.value;
        }

        /**
         * The code lives on the shared enum constant, so a change is seen by every user of it;
         * fromValue compares fixed literals, not these fields.
         */
        public final void setValue(int value) {
            this.value = value;
        }

        public static final class LookFactory {
            private LookFactory() {
            }

            /**
             * Codes 1, 2 and 3 map to LEFT, TOP and RIGHT; every other value, including 4, 0 and
             * negatives, falls through to BOTTOM.
             */
            public final Look fromValue(int value) {
                Look look = Look.BOTTOM;
                switch (value) {
                    case 1:
                        look = Look.LEFT;
                        break;

                    case 2:
                        look = Look.TOP;
                        break;

                    case 3:
                        look = Look.RIGHT;
                }
                return look;
            }
        }
    }

    /**
     * Cached outline rebuilt by updatePath and drawn as it stands by onDraw.
     */
    private final Path bubblePath = new Path();

    /**
     * Replaced in the constructor with an anti-aliased fill paint; updatePath sets its colour and
     * corner effect on each rebuild.
     */
    private Paint bubblePaint = new Paint();

    @ColorInt
    private int bubbleColor;
    /**
     * Radius given to CornerPathEffect, which rounds every vertex of the path, the arrow tip
     * included.
     */
    private float cornerRadius;
    /**
     * Gap between the view edge and the bubble body; updatePadding doubles it for the children's
     * padding.
     */
    private float bubblePadding;

    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    /**
     * Coordinate along the arrow's edge where the arrow's base starts; updatePath raises it to at
     * least bubblePadding.
     */
    private float lookPosition;
    /**
     * Width of the arrow's base; the tip sits at its midpoint.
     */
    private float lookWidth;
    /**
     * How far the arrow sticks out past the body; the body is shrunk by this much on the arrow
     * side.
     */
    private float lookLength;

    private BubbleLayout.Look look;
    private int borderColor;

    /**
     * Last size reported to onSizeChanged; both are zero before the first layout.
     */
    private int layoutWidth;
    private int layoutHeight;

    /**
     * Body rectangle in view coordinates, recomputed on each updatePath.
     */
    private float bubbleLeft;
    private float bubbleTop;
    private float bubbleRight;
    private float bubbleBottom;

    public final int getMBubbleColor() {
        return this.bubbleColor;
    }

    /**
     * Takes effect on the next updatePath, which copies it into the paint.
     */
    public final void setMBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public final float getMBubblePadding() {
        return this.bubblePadding;
    }

    public final void setMBubblePadding(float bubblePadding) {
        this.bubblePadding = bubblePadding;
    }

    public final BubbleLayout.Look getMLook() {
        return this.look;
    }

    public final void setMLook(BubbleLayout.Look look) {
        this.look = look;
    }

    public final float getMLookLength() {
        return this.lookLength;
    }

    public final void setMLookLength(float lookLength) {
        this.lookLength = lookLength;
    }

    public final float getMLookPosition() {
        return this.lookPosition;
    }

    public final void setMLookPosition(float lookPosition) {
        this.lookPosition = lookPosition;
    }

    public final float getMLookWidth() {
        return this.lookWidth;
    }

    public final void setMLookWidth(float lookWidth) {
        this.lookWidth = lookWidth;
    }

    public BubbleLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the view renders into a software layer.
        this.setLayerType(1, null);
        // ViewGroups skip onDraw by default; clearing the flag is what lets the bubble path be
        // painted.
        this.setWillNotDraw(false);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout, defaultStyleAttr, 0);
        // readAttributes recycles the array, so it must not be used after this call.
        this.readAttributes(attributes);
        // Flags 5 combine ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (4), smoothing the diagonal
        // arrow edges.
        Paint paint = new Paint(5);
        paint.setStyle(Paint.Style.FILL);
        this.bubblePaint = paint;
        // Only padding is set here; the path waits for onSizeChanged, since the size is still
        // zero.
        this.updatePadding();
    }

    /**
     * Rebuilds the outline. With width 300, height 200, padding 10, lookLength 50 and look BOTTOM,
     * the body spans x 10 to 290 and y 10 to 140, and the arrow tip reaches y 190, leaving the
     * padding below it.
     */
    private final void updatePath() {
        Paint paint = this.bubblePaint;
        paint.setPathEffect(new CornerPathEffect(this.cornerRadius));
        paint.setColor(this.bubbleColor);
        this.bubbleLeft = this.bubblePadding + (this.look == BubbleLayout.Look.LEFT ? this.lookLength : 0.0F);
        this.bubbleTop = this.bubblePadding + (this.look == BubbleLayout.Look.TOP ? this.lookLength : 0.0F);
        this.bubbleRight = (float) this.layoutWidth - this.bubblePadding - (this.look == BubbleLayout.Look.RIGHT ? this.lookLength : 0.0F);
        this.bubbleBottom = (float) this.layoutHeight - this.bubblePadding - (this.look == BubbleLayout.Look.BOTTOM ? this.lookLength : 0.0F);

        this.bubblePath.reset();

        // offset of the arrow along the left or right edge, not less than the padding
        float verticalOffset;
        // When lookLength exceeds the body's bottom coordinate, lookPosition is ignored and the
        // base is placed lookWidth above the bottom.
        if (this.lookLength > this.bubbleBottom) {
            verticalOffset = this.bubbleBottom - this.lookWidth;
        } else {
            verticalOffset = this.lookPosition;
        }
        // With the default lookPosition of 0 and padding 10 the base starts at 10, level with
        // bubbleTop when the arrow is on the left or right.
        if (!(verticalOffset > this.bubblePadding)) {
            verticalOffset = this.bubblePadding;
        }

        // offset of the arrow along the top or bottom edge, not less than the padding
        float horizontalOffset;
        if (this.lookLength > this.bubbleRight) {
            horizontalOffset = this.bubbleRight - this.lookWidth;
        } else {
            horizontalOffset = this.lookPosition;
        }
        if (!(horizontalOffset > this.bubblePadding)) {
            horizontalOffset = this.bubblePadding;
        }

        Path path = this.bubblePath;
        // A null look leaves the path empty apart from close, so nothing is drawn.
        if (this.look != null) {
            switch (this.look) {
                case BOTTOM:
                    // Each case starts at the arrow base on its edge, draws two relative segments
                    // out to the tip and back, one lookWidth along, then walks the four body
                    // corners; close joins the last corner to the start.
                    path.moveTo(horizontalOffset, this.bubbleBottom);
                    path.rLineTo(this.lookWidth / (float) 2, this.lookLength);
                    path.rLineTo(this.lookWidth / (float) 2, -this.lookLength);
                    path.lineTo(this.bubbleRight, this.bubbleBottom);
                    path.lineTo(this.bubbleRight, this.bubbleTop);
                    path.lineTo(this.bubbleLeft, this.bubbleTop);
                    path.lineTo(this.bubbleLeft, this.bubbleBottom);
                    break;
                case TOP:
                    path.moveTo(horizontalOffset, this.bubbleTop);
                    path.rLineTo(this.lookWidth / (float) 2, -this.lookLength);
                    path.rLineTo(this.lookWidth / (float) 2, this.lookLength);
                    path.lineTo(this.bubbleRight, this.bubbleTop);
                    path.lineTo(this.bubbleRight, this.bubbleBottom);
                    path.lineTo(this.bubbleLeft, this.bubbleBottom);
                    path.lineTo(this.bubbleLeft, this.bubbleTop);
                    break;
                case LEFT:
                    path.moveTo(this.bubbleLeft, verticalOffset);
                    path.rLineTo(-this.lookLength, this.lookWidth / (float) 2);
                    path.rLineTo(this.lookLength, this.lookWidth / (float) 2);
                    path.lineTo(this.bubbleLeft, this.bubbleBottom);
                    path.lineTo(this.bubbleRight, this.bubbleBottom);
                    path.lineTo(this.bubbleRight, this.bubbleTop);
                    path.lineTo(this.bubbleLeft, this.bubbleTop);
                    break;
                case RIGHT:
                    path.moveTo(this.bubbleRight, verticalOffset);
                    path.rLineTo(this.lookLength, this.lookWidth / (float) 2);
                    path.rLineTo(-this.lookLength, this.lookWidth / (float) 2);
                    path.lineTo(this.bubbleRight, this.bubbleBottom);
                    path.lineTo(this.bubbleLeft, this.bubbleBottom);
                    path.lineTo(this.bubbleLeft, this.bubbleTop);
                    path.lineTo(this.bubbleRight, this.bubbleTop);
                    break;
            }
        }

        this.bubblePath.close();
    }

    /**
     * Pads children by twice bubblePadding on each side plus lookLength on the arrow side: padding
     * 10, lookLength 50 and BOTTOM give 20, 20, 20, 70. Values are truncated to int, and a null
     * look leaves the padding unchanged.
     */
    public final void updatePadding() {
        int dx = (int) (this.bubblePadding * (float) 2);
        if (this.look == null) {
            return;
        }
        switch (this.look) {
            case BOTTOM:
                this.setPadding(dx, dx, dx, (int) this.lookLength + dx);
                break;
            case TOP:
                this.setPadding(dx, (int) this.lookLength + dx, dx, dx);
                break;
            case LEFT:
                this.setPadding((int) this.lookLength + dx, dx, dx, dx);
                break;
            case RIGHT:
                this.setPadding(dx, dx, (int) this.lookLength + dx, dx);
        }
    }

    /**
     * Children are drawn after onDraw, so the bubble stays behind them.
     */
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.bubblePath, this.bubblePaint);
    }

    /**
     * Rebuilding here lets every invalidate, including ones the framework makes, pick up changed
     * fields before the next draw.
     */
    public void invalidate() {
        this.updatePath();
        super.invalidate();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.layoutWidth = w;
        this.layoutHeight = h;
        this.updatePath();
    }

    public void postInvalidate() {
        this.updatePath();
        super.postInvalidate();
    }

    /**
     * Reads by fixed index into the BubbleLayout styleable, so the indices must follow the
     * attribute order of that declaration. Defaults for missing attributes are raw pixels, except
     * padding, which falls back to the d11 dimension resource, and look, which defaults to
     * BOTTOM's code.
     */
    private final void readAttributes(TypedArray typedArray) {
        this.look = BubbleLayout.Look.Companion.fromValue(typedArray.getInt(3, BubbleLayout.Look.BOTTOM.getValue()));
        this.lookPosition = typedArray.getDimension(5, 0.0F);
        this.lookWidth = typedArray.getDimension(6, 50.0F);
        this.lookLength = typedArray.getDimension(4, 50.0F);
        this.shadowRadius = typedArray.getDimension(8, 10.0F);
        this.shadowDx = typedArray.getDimension(9, 3.0F);
        this.shadowDy = typedArray.getDimension(10, 3.0F);
        this.cornerRadius = typedArray.getDimension(2, 20.0F);
        this.bubblePadding = typedArray.getDimension(1, this.getContext().getResources().getDimension(R.dimen.d11));
        this.borderColor = typedArray.getColor(7, Color.GRAY);
        this.bubbleColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
    }
}
