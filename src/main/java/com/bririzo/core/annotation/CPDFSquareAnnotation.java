/*
 * Wraps a native square annotation and caches its border and fill colours, their alphas as
 * integers from 0 to 255, and its rectangle. The constructor converts native transparencies to
 * alpha by scaling by 255 and rounding, and the alpha setters divide by 255 on the way back. The
 * colour, alpha and rect setters notify listeners when needListener is set and the value differs.
 * They then write through the base class and update the cache only on success.
 * CPDFSquareAnnotationAttr captures these values plus a cloned border style and replays them with
 * notifications off.
 */
package com.bririzo.core.annotation;

import android.graphics.RectF;

import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

/**
 * CPDFSquareAnnotation is a kind of annotation used to draw a square or rectangle.
 * With square annotation, user can set its fill color or border color.
 */
public class CPDFSquareAnnotation extends CPDFAnnotation {


    //================================field=================================
    private RectF area;
    private int borderColor;
    private int borderAlpha;
    private int fillColor;
    private int fillAlpha;


    //===============================constructor============================

    private CPDFSquareAnnotation(long annotPtr){
        super(annotPtr, Type.SQUARE);
        borderColor = ColorUtils.parseColor(getRGBColor());
        // Adding 0.5 before truncation rounds to the nearest integer: a transparency of 0.5 gives
        // 127.5 + 0.5 = 128.
        borderAlpha =(int)( getTransparency() * 255f + 0.5f);
        fillColor = ColorUtils.parseColor(getFilledRGBColor());
        fillAlpha = (int)(getFilledTransparency() * 255f + 0.5f);
        area = super.getRect();
    }

    /**
     *
     * @return get line color, format is 0xRrGgBb
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     *
     * set line's color.
     * @param borderColor format is 0xRrGgBb
     * @return true :success false: failed.
     */
    public boolean setBorderColor(int borderColor) {
        // The listener hears of the change before the write, whether or not the write succeeds.
        if (borderColor != this.borderColor){
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        float[] color = ColorUtils.toFloatArray(borderColor);
        boolean result = setRGBColor(color[0], color[1], color[2]);
        if (result){
            this.borderColor = borderColor;
        }
        return result;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean setFillColor(int fillColor) {
        if (fillColor != this.fillColor){
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        float[] color = ColorUtils.toFloatArray(fillColor);
        boolean result = setFilledRGBColor(color[0], color[1], color[2]);
        if (result){
            this.fillColor = fillColor;
        }
        return result;
    }

    /**
     *
     * @return get line transparency
     */
    public int getBorderAlpha() {
        return borderAlpha;
    }

    /**
     *
     * set line's alpha.
     */
    public boolean setBorderAlpha(int borderAlpha) {
        if (borderAlpha != this.borderAlpha){
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        // An alpha of 128 is written as about 0.502. The cache keeps the integer, so
        // getBorderAlpha returns exactly what was set.
        boolean result = setTransparency((float) borderAlpha / 255.0f);
        if (result){
            this.borderAlpha = borderAlpha;
        }
        return result;
    }

    /**
     *
     * @return transparency
     */
    public int getFillAlpha() {
        return fillAlpha;
    }

    public boolean setFillAlpha(int fillAlpha) {
        if (fillAlpha != this.fillAlpha){
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean result = setFilledTransparency((float) fillAlpha / 255.0f);
        if (result){
            this.fillAlpha = fillAlpha;
        }
        return result;
    }

    @Override
    public RectF getRect() {
        // Returns the cached object directly, so a caller that modifies it changes the cache.
        return area;
    }

    @Override
    public boolean setRect(RectF rect) {
        if (rect == null){
            return false;
        }
        // RectUtils.compareInteger, not equals, decides whether the new rectangle counts as a
        // change to report.
        if (!RectUtils.compareInteger(rect, area)){
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean result = super.setRect(rect);
        if (result){
            // Copies the values into the existing area object instead of keeping the caller's
            // rectangle.
            area.set(rect);
        }
        return result;
    }

    @Override
    public CPDFBorderStyle getBorderStyle() {
        return super.getBorderStyle();
    }

    @Override
    public boolean setBorderStyle(CPDFBorderStyle style) {
        // A null style, or one with no dash array, is refused before any notification or write.
        if (style == null){
            return false;
        }
        if (style.getDashArr() == null){
            return false;
        }
        if (!style.equals(getBorderStyle())){
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        return super.setBorderStyle(style);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFSquareAnnotationAttr(this);
    }

    /**
     * Undo snapshot of a square annotation's colours, alphas, rectangle and border style.
     */
    public static class CPDFSquareAnnotationAttr extends CPDFAnnotationUndoAttr{


        //================================field=================================

        private RectF area = new RectF();
        private int fillColor;
        private int fillAlpha;
        private int lineColor;
        private int lineAlpha;
        private float lineWidth;
        private CPDFBorderStyle borderStyle;

        //===============================constructor============================

        public CPDFSquareAnnotationAttr(CPDFSquareAnnotation annot){
            super(annot);
            this.lineColor = annot.getBorderColor();
            this.lineAlpha = annot.getBorderAlpha();
            this.fillColor = annot.getFillColor();
            this.fillAlpha = annot.getFillAlpha();
            this.area.set(annot.getRect());
            // Cloned so later edits to the annotation's style do not reach the snapshot. The field
            // stays null if the annotation has no style.
            if (annot.getBorderStyle() != null) {
                this.borderStyle = annot.getBorderStyle().clone();
            }
        }

        @Override
        public String toString() {
            return "fillColor=" + fillColor;
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annot){
            // Notifications stay off while the setters replay the snapshot, then are switched back
            // on.
            annot.needListener = false;
            super.applyAnnotationAttr(annot);
            if (annot instanceof CPDFSquareAnnotation){
                CPDFSquareAnnotation square = (CPDFSquareAnnotation) annot;
                square.setBorderColor(lineColor);
                square.setBorderAlpha(lineAlpha);
                square.setFillColor(fillColor);
                square.setFillAlpha(fillAlpha);
                square.setRect(area);
                // If the snapshot holds no border style, setBorderStyle refuses null and leaves
                // the current style in place.
                square.setBorderStyle(borderStyle);
            }
            annot.needListener = true;
        }
    }

}
