/*
 * Builds the button's background from XML attributes as a GradientDrawable with a shape, a solid
 * fill or gradient, a size, a stroke and corner radii. When useSelector is set, it wraps three
 * such drawables in a StateListDrawable for the pressed, disabled and default states.
 * initAttributes fills the fields once in the constructor, then setupBackground builds and applies
 * the drawable and the text gravity. Each buildDrawable call replaces the shared drawable field
 * that every apply method acts on, so those methods only make sense inside buildDrawable. The
 * colour setters change fields only, and refresh rebuilds the background from them.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.veldarel.pdfreaderpro.R;

public class SuperButton extends AppCompatButton {
    private Context context;
    private GradientDrawable drawable;
    private int solidColor;
    /**
     * Fallback for the fill and stroke colours when their attributes are absent.
     */
    private int defaultColor = 0x20000000;
    /**
     * Fallback for the pressed, normal and disabled selector colours.
     */
    private int unsetColor = 0x20000000;
    private int pressedColor;
    private int disabledColor;
    private int normalColor;
    private float cornerRadius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;
    private int strokeWidth;
    private float dashWidth;
    private float dashGap;
    private int strokeColor;
    private int shapeType;
    private int shapeWidth;
    private int shapeHeight;
    private int gradientOrientation;
    private int gradientCenterUnused;
    private int gradientCenterX;
    private int gradientCenterY;
    private int gradientRadius;
    private int startColor;
    private int centerColor;
    private int endColor;
    private int gradientType;
    private boolean useLevel;
    private boolean useSelector;
    private int gravityType;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        setupBackground();
    }

    /**
     * Rounds to the nearest pixel: 48 dp at density 1.5 gives 72 + 0.5, cast down to 72.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);

        // Each attribute is read by its index in the SuperButton styleable, and the second
        // argument is the value used when the attribute is absent.
        gravityType = ta.getInt(15, 0);
        shapeType = ta.getInt(19, 0);
        solidColor = ta.getColor(22, defaultColor);
        pressedColor = ta.getColor(18, unsetColor);
        disabledColor = ta.getColor(16, unsetColor);
        normalColor = ta.getColor(17, unsetColor);

        cornerRadius = ta.getDimensionPixelSize(2, 0);
        topLeftRadius = ta.getDimensionPixelSize(3, 0);
        topRightRadius = ta.getDimensionPixelSize(4, 0);
        bottomLeftRadius = ta.getDimensionPixelSize(0, 0);
        bottomRightRadius = ta.getDimensionPixelSize(1, 0);

        strokeWidth = ta.getDimensionPixelSize(26, 0);
        dashWidth = ta.getDimensionPixelSize(25, 0);
        dashGap = ta.getDimensionPixelSize(24, 0);
        strokeColor = ta.getColor(23, defaultColor);

        shapeWidth = ta.getDimensionPixelSize(21, 0);
        // Only the height has a non-zero default, 48 dp in pixels; the width defaults to 0.
        shapeHeight = ta.getDimensionPixelSize(20, dpToPx(context, 48));

        // -1 marks no gradient, which makes applyGradient use solidColor instead.
        gradientOrientation = ta.getInt(11, -1);
        gradientCenterUnused = ta.getDimensionPixelSize(5, 0);
        gradientCenterX = ta.getDimensionPixelSize(7, 0);
        gradientCenterY = ta.getDimensionPixelSize(8, 0);
        gradientRadius = ta.getDimensionPixelSize(10, 0);
        startColor = ta.getColor(12, Color.WHITE);
        centerColor = ta.getColor(6, Color.WHITE);
        endColor = ta.getColor(9, Color.WHITE);
        gradientType = ta.getInt(13, 0);
        useLevel = ta.getBoolean(14, false);
        useSelector = ta.getBoolean(27, false);

        ta.recycle();
    }

    /**
     * Values outside 0..7 give null.
     */
    private GradientDrawable.Orientation toOrientation(int value) {
        switch (value) {
            case 7: return GradientDrawable.Orientation.TL_BR;
            case 2: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5: return GradientDrawable.Orientation.BL_TR;
            case 4: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 0: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 1: return GradientDrawable.Orientation.TR_BL;
            case 6: return GradientDrawable.Orientation.LEFT_RIGHT;
            default: return null;
        }
    }

    private void setupBackground() {
        setClickable(true);
        // buildDrawable(0) matches none of the state cases in setSelectorColor, so the single
        // drawable keeps solidColor or its gradient.
        Drawable background = useSelector ? getSelector() : buildDrawable(0);
        setBackground(background);
        applyGravity();
    }

    private void applyStroke() {
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
    }

    private void applyGradient() {
        if (gradientOrientation != -1) {
            drawable.setOrientation(toOrientation(gradientOrientation));
            // Color.WHITE is -1 as an int, so both the default centre colour and an explicit white
            // give a two-stop gradient from startColor to endColor.
            if (centerColor == -1) {
                drawable.setColors(new int[]{startColor, endColor});
            } else {
                drawable.setColors(new int[]{startColor, centerColor, endColor});
            }
            // Only a radial gradient takes gradientRadius; other type values leave the drawable's
            // gradient type as it was.
            switch (gradientType) {
                case 0: drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); break;
                case 1: drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    drawable.setGradientRadius(gradientRadius); break;
                case 2: drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT); break;
            }
            drawable.setUseLevel(useLevel);
            // The centre is set only when both coordinates are non-zero; if either is 0 the
            // drawable keeps its own centre.
            if (gradientCenterX != 0 && gradientCenterY != 0) {
                drawable.setGradientCenter(gradientCenterX, gradientCenterY);
            }
        } else {
            drawable.setColor(solidColor);
        }
    }

    private void applyCornerRadius() {
        // Radii apply only to the rectangle shape, and a non-zero cornerRadius overrides the four
        // per-corner values.
        if (shapeType == 0) {
            if (cornerRadius != 0f) {
                drawable.setCornerRadius(cornerRadius);
            } else {
                // setCornerRadii takes an x and a y radius for each corner, in the order top-left,
                // top-right, bottom-right, bottom-left.
                drawable.setCornerRadii(new float[]{
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius
                });
            }
        }
    }

    private void applyGravity() {
        // Values other than 0..4 leave the gravity unchanged.
        switch (gravityType) {
            case 0: setGravity(Gravity.CENTER); break;
            case 1: setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); break;
            case 2: setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); break;
            case 3: setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); break;
            case 4: setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); break;
        }
    }

    private void applyShape() {
        switch (shapeType) {
            case 0: drawable.setShape(GradientDrawable.RECTANGLE); break;
            case 1: drawable.setShape(GradientDrawable.OVAL); break;
            case 2: drawable.setShape(GradientDrawable.LINE); break;
            case 3: drawable.setShape(GradientDrawable.RING); break;
        }
    }

    private void applySize() {
        // Only the rectangle shape gets an intrinsic size.
        if (shapeType == 0) {
            drawable.setSize(shapeWidth, shapeHeight);
        }
    }

    private void setSelectorColor(int state) {
        // State colours replace the fill only when there is no gradient; with a gradient all three
        // state drawables look the same.
        if (gradientOrientation == -1) {
            switch (state) {
                case android.R.attr.state_pressed:
                    drawable.setColor(pressedColor);
                    break;
                case android.R.attr.state_enabled:
                    drawable.setColor(normalColor);
                    break;
                // A negative attribute id means that state is absent, here not enabled.
                case -android.R.attr.state_enabled:
                    drawable.setColor(disabledColor);
                    break;
            }
        }
    }

    public GradientDrawable buildDrawable(int state) {
        // Order matters: applyGradient sets the fill, and setSelectorColor runs last so that a
        // state colour replaces it.
        drawable = new GradientDrawable();
        applyShape();
        applyGradient();
        applySize();
        applyStroke();
        applyCornerRadius();
        setSelectorColor(state);
        return drawable;
    }

    public StateListDrawable getSelector() {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so pressed-and-enabled is
        // tested before disabled, and the empty set, which matches any state, comes last.
        selector.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                buildDrawable(android.R.attr.state_pressed));
        selector.addState(
                new int[]{-android.R.attr.state_enabled},
                buildDrawable(-android.R.attr.state_enabled));
        selector.addState(
                new int[]{}, buildDrawable(android.R.attr.state_enabled));
        return selector;
    }
    /**
     * Takes effect only after refresh(), and only in selector mode without a gradient; returning
     * this lets calls be chained.
     */
    public SuperButton setNormalColor(int color) {
        this.normalColor = color;
        return this;
    }

    /**
     * Used as the fill only when there is no gradient; in selector mode the state colours replace
     * it.
     */
    public SuperButton setSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public SuperButton setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /**
     * Builds a new background from the current fields, so it should be called after the setters.
     */
    public void refresh() {
        setupBackground();
    }

}
