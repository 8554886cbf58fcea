/*
 * Wraps a native circle annotation and mirrors its border color, border alpha, fill color, fill
 * alpha and rectangle in Java fields read once at construction. Each setter calls
 * onAnnotationChanged before the write when the value differs and needListener is set, then writes
 * through the base class and updates the mirror only if that write reports success.
 * CPDFCircleAnnotationAttr captures these values as an undo snapshot and writes them back with
 * needListener cleared, so a restore does not itself report changes.
 */
package com.bririzo.core.annotation;

import android.graphics.RectF;

import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

public class CPDFCircleAnnotation extends CPDFAnnotation {

    private int borderColor;
    private int fillColor;
    private int borderAlpha;
    private int fillAlpha;
    private RectF area;

    private CPDFCircleAnnotation(long nativeHandle) {
        super(nativeHandle, Type.CIRCLE);
        this.borderColor = ColorUtils.parseColor(getRGBColor());
        // The setters divide alpha by 255, so the base transparency is turned back into 0..255
        // with rounding: 0.5f becomes (int)(127.5f + 0.5f) = 128.
        this.borderAlpha = (int) (getTransparency() * 255.0f + 0.5f);
        this.fillColor = ColorUtils.parseColor(getFilledRGBColor());
        this.fillAlpha = (int) (getFilledTransparency() * 255.0f + 0.5f);
        // The mirror is the object returned by the base getter; setRect later updates it in place
        // with set, so callers holding the result of getRect see the change.
        this.area = super.getRect();
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr annotationUndoAttr) {
        annotationUndoAttr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFCircleAnnotationAttr(this);
    }


    public int getBorderAlpha() {
        return borderAlpha;
    }


    public int getBorderColor() {
        return borderColor;
    }

    @Override
    public CPDFBorderStyle getBorderStyle(){
        return super.getBorderStyle();
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public RectF getRect() {
        return area;
    }


    public boolean setBorderAlpha(int alpha) {
        // The listener is called before the native write and whether or not it succeeds, so it
        // runs while the annotation still holds the old value.
        if (alpha != this.borderAlpha && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        // Alpha 255 maps to 1.0f and 0 to 0.0f; values outside 0..255 are passed on unchecked.
        boolean status = setTransparency((float) alpha / 255.0f);
        if (status) {
            this.borderAlpha = alpha;
        }
        return status;
    }

    public boolean setBorderColor(int color) {
        if (color != this.borderColor && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        // Only the first three components of the converted color are passed on, as red, green and
        // blue.
        float[] colors = ColorUtils.toFloatArray(color);
        boolean status = setRGBColor(colors[0], colors[1], colors[2]);
        if (status) {
            this.borderColor = color;
        }
        return status;
    }

    @Override
    public boolean setBorderStyle(CPDFBorderStyle style) {
        if (style == null) return false;
        // A style without a dash array is refused outright, before any notification.
        if (style.getDashArr() == null) return false;
        // Compared against the value read from the base class, since this class keeps no mirrored
        // border style.
        if (!style.equals(getBorderStyle()) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        return super.setBorderStyle(style);
    }


    public boolean setFillAlpha(int alpha) {
        if (alpha != this.fillAlpha && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = setFilledTransparency((float) alpha / 255.0f);
        if (status) {
            this.fillAlpha = alpha;
        }
        return status;
    }


    public boolean setFillColor(int color) {
        if (color != this.fillColor && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        float[] colors = ColorUtils.toFloatArray(color);
        boolean status = setFilledRGBColor(colors[0], colors[1], colors[2]);
        if (status) {
            this.fillColor = color;
        }
        return status;
    }

    @Override
    public boolean setRect(RectF rect) {
        if (rect == null) return false;
        // Change is judged by RectUtils.compareInteger rather than equals, so only rects it
        // reports as different raise a notification.
        if (!RectUtils.compareInteger(rect, this.area) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = super.setRect(rect);
        if (status) {
            // Copies into the existing area object instead of keeping the caller's rect, so later
            // edits to the argument do not leak into the mirror.
            this.area.set(rect);
        }
        return status;
    }

    /**
     * Undo snapshot of a circle annotation; the border style is cloned so the snapshot owns its
     * own dash array.
     */
    public static class CPDFCircleAnnotationAttr extends CPDFAnnotationUndoAttr{
        private final int lineColor;
        private final int lineAlpha;
        private final int fillColor;
        private final int fillAlpha;
        private RectF area=new RectF();
        private CPDFBorderStyle borderStyle;

        public CPDFCircleAnnotationAttr(CPDFCircleAnnotation annotation) {
            super(annotation);
            this.lineColor=annotation.getBorderColor();
            lineAlpha=annotation.getBorderAlpha();
            fillColor=annotation.getFillColor();
            this.fillAlpha=annotation.getFillAlpha();
            area.set(annotation.getRect());
            if (annotation.getBorderStyle() != null) {
                borderStyle=annotation.getBorderStyle().clone();
            }
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annotation) {
            // Cleared first so each setter below skips its notification, then set again at the
            // end; an exception in between would leave it false.
            annotation.needListener = false;
            super.applyAnnotationAttr(annotation);
            if (annotation instanceof CPDFCircleAnnotation){
                CPDFCircleAnnotation circleAnnotation= (CPDFCircleAnnotation) annotation;
                circleAnnotation.setBorderColor(lineColor);
                circleAnnotation.setBorderAlpha(lineAlpha);
                circleAnnotation.setFillColor(fillColor);
                circleAnnotation.setFillAlpha(fillAlpha);
                circleAnnotation.setRect(area);
                // A null style is skipped, as setBorderStyle would refuse it anyway.
                if (borderStyle!=null){
                    circleAnnotation.setBorderStyle(borderStyle);
                }

            }
            annotation.needListener = true;
        }
    }
}
