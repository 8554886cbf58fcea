/*
 * Wraps a native text annotation and keeps a Java-side cache of its content, rectangle, colour and
 * alpha, filled in the constructor. The getters return the cache, and each setter calls the native
 * side and updates the cache only on success. Before that call, a setter notifies
 * onAnnotationChanged if the value differs and needListener is true. The undo attribute snapshots
 * all four values and replays them through the setters with notifications off.
 */
package com.bririzo.core.annotation;

import android.graphics.RectF;

import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

public class CPDFTextAnnotation extends CPDFAnnotation {

    private String content;
    /**
     * getRect returns this same object, and setRect overwrites it in place, so a caller holding
     * the result sees later changes.
     */
    private RectF area;
    private int color;
    private int alpha;

    public static class CPDFTextAnnotationAttr extends CPDFAnnotationUndoAttr {

        private RectF area = new RectF();
        private String content;
        private int color;
        private int alpha;

        public CPDFTextAnnotationAttr(CPDFTextAnnotation annotation) {
            super(annotation);
            // Copies the coordinates, so the snapshot does not follow later edits to the shared
            // area object.
            area.set(annotation.getRect());
            content = annotation.getContent();
            color = annotation.getColor();
            alpha = annotation.getAlpha();
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annotation) {
            // Notifications are off while rectangle, content, colour and alpha are reapplied in
            // that order, each through its own native setter.
            annotation.needListener = false;
            super.applyAnnotationAttr(annotation);
            if (annotation instanceof CPDFTextAnnotation) {
                CPDFTextAnnotation textAnnotation = (CPDFTextAnnotation) annotation;
                textAnnotation.setRect(area);
                textAnnotation.setContent(content);
                textAnnotation.setColor(color);
                textAnnotation.setAlpha(alpha);
            }
            annotation.needListener = true;
        }
    }

    private CPDFTextAnnotation(long nativeHandler) {
        super(nativeHandler, Type.TEXT);
        content = super.getContent();
        area = super.getRect();
        color = ColorUtils.parseColor(getRGBColor());
        // Transparency 0.5 gives 0.5 * 255 + 0.5 = 128 after truncation, so the cast rounds to the
        // nearest step.
        alpha = (int) (getTransparency() * 255 + 0.5f);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFTextAnnotationAttr(this);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    @Override
    public RectF getRect() {
        return area;
    }

    @Override
    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public boolean setRect(RectF rect) {
        if (null == rect) {
            return false;
        }
        // Compares against the cached area, not a fresh native read.
        if (!RectUtils.compareInteger(area, rect)) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }

        boolean result = super.setRect(rect);
        if (result) {
            area.set(rect);
        }
        return result;
    }

    @Override
    public boolean setContent(String content) {
        // A null content skips the notification but is still passed to super.setContent.
        if (null != content && !content.equals(this.content) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean result = super.setContent(content);
        if (result) {
            this.content = content;
        }
        return result;
    }

    public boolean setColor(int color) {
        // The packed colour is split into channel floats that are passed to setRGBColor.
        final float[] rgb = ColorUtils.toFloatArray(color);
        if (color != this.color && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean result = setRGBColor(rgb[0], rgb[1], rgb[2]);
        if (result) {
            this.color = color;
        }
        return result;
    }

    public boolean setAlpha(int alpha) {
        if (alpha != this.alpha && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        // 128 becomes about 0.502, which the constructor's rounding maps back to 128.
        boolean result = super.setTransparency(alpha / 255f);
        if (result) {
            this.alpha = alpha;
        }
        return result;
    }

}
