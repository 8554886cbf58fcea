/*
 * Holds an annotation border description: a style code, a line width and a dash pattern, with
 * value equality, hashing and deep copying so one instance can be snapshotted and compared with
 * another. The style is kept as the integer id of the Style enum and turned back into a constant
 * through Style.valueOf, which folds any id outside 0..4 to Border_UNKNOWN. The constructors,
 * getter and setter store and return the dash array reference as given; only clone copies it.
 */
package com.bririzo.core.annotation;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Objects;

public class CPDFBorderStyle {

    private int style;
    private float borderWidth;
    private float[] dashArr;

    public CPDFBorderStyle(){

    }

    /**
     * Takes the raw id so clone can copy the stored integer without going back through the enum.
     */
    private CPDFBorderStyle(int style, float borderWidth, float[] dashArr) {
        this.style = style;
        this.borderWidth = borderWidth;
        this.dashArr = dashArr;
    }

    public CPDFBorderStyle(CPDFBorderStyle.Style style, float borderWidth, float[] dashArr) {
        this.style = style.id;
        this.borderWidth = borderWidth;
        this.dashArr = dashArr;
    }

    @NonNull
    @Override
    public CPDFBorderStyle clone(){
        // Copies the dash array so later edits to the copy's array do not reach this instance; a
        // null array stays null.
        return new CPDFBorderStyle(style, borderWidth, dashArr == null ? null : Arrays.copyOf(dashArr, dashArr.length));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CPDFBorderStyle that = (CPDFBorderStyle) o;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==;
        // Arrays.equals counts two null dash arrays as equal.
        return this.style == that.style
                && Float.compare(that.borderWidth, this.borderWidth) == 0
                && Arrays.equals(dashArr, that.dashArr);
    }

    public Style getStyle() {
        // An id that matches no constant, for example 7, comes back as Border_UNKNOWN instead of
        // failing.
        return Style.valueOf(style);
    }

    public void setStyle(CPDFBorderStyle.Style style) {
        this.style = style.id;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float[] getDashArr() {
        return dashArr;
    }

    public void setDashArr(float[] dashArr) {
        this.dashArr = dashArr;
    }

    public enum Style {
        /**
         * Unknown type.
         */
        Border_UNKNOWN(-1),
        /**
         * Solid border.
         */
        Border_Solid(0),
        /**
         * Dashed border.
         */
        Border_Dashed(1),
        /**
         * Beveled border.
         */
        Border_Beveled(2),
        /**
         * Inset border.
         */
        Border_Inset(3),
        /**
         * Underline border.
         */
        Border_Underline(4);


        public int id;

        Style(int id) {
            this.id = id;
        }

        public static Style valueOf(int id) {
            // Range guard: -1 or less, or more than 4, returns Border_UNKNOWN without scanning;
            // for example id 9 fails the id > 4 test.
            if (id <= Border_UNKNOWN.id || id > Border_Underline.id)
                return Border_UNKNOWN;
            for (Style style : values()) {
                if (style.id == id)
                    return style;
            }
            return Border_UNKNOWN;
        }

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal instances get equal
        // hashes.
        return Objects.hash(style, borderWidth) * 31 + Arrays.hashCode(dashArr);
    }

    @Override
    public String toString() {
        return "TBorderStyle{" +
                "style=" + style +
                ", borderWidth=" + borderWidth +
                ", dashArr=" + Arrays.toString(dashArr) +
                '}';
    }
}
