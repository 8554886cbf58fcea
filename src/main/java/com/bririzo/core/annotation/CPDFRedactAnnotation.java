/*
 * Wraps a native redaction annotation, addressed by annotPtr, and keeps Java copies of its fill,
 * outline and pre-apply fill colours, overlay text, text appearance, alignment and marked regions.
 * The constructor loads each of these once, and the getters return the cached copies without
 * asking native code again. Every setter except setQuadRects calls onAnnotationChanged when
 * needListener is set and the value differs. It then writes to native code and updates the cache
 * only if that write succeeds. CPDFRedactAnnotationAttr snapshots the cached state for undo and
 * replays it through the same setters with notifications off.
 */
package com.bririzo.core.annotation;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bririzo.core.utils.ColorUtils;

public class CPDFRedactAnnotation extends CPDFAnnotation {

    /**
     * Marked regions, one RectF for each group of four native quad points. The field stays null
     * when native code reports no points.
     */
    private RectF[] quadRects;

    private CPDFFreetextAnnotation.Alignment alignment;
    private String text;
    private RectF area;


    private int outlineColor;
    private int fillColor;

    /**
     * Font, size and colour of the overlay text. setTextDa copies new values into this same
     * instance, so a reference returned by getTextDa reflects later updates.
     */
    private CPDFTextAttribute textAttribute;

    public CPDFRedactAnnotation(long annotPtr) {
        super(annotPtr, Type.REDACT);
        fillColor = ColorUtils.parseColor(getFilledRGBColor());
        outlineColor = ColorUtils.parseColor(nativeGetOutlineColor(annotPtr));
        this.textAttribute = nativeGetTextDa(annotPtr);
        // A separately stored text colour, when native code returns one, overrides the colour
        // taken from the appearance attribute just read.
        float[] roTextColor = nativeGetROTextColor(annotPtr);
        if (roTextColor != null) {
            textAttribute.setColor(ColorUtils.parseColor(roTextColor));
        }
        this.alignment = CPDFFreetextAnnotation.Alignment.valueOf(nativeGetAlignment(annotPtr));
        this.text = super.getOverLayText();
        PointF[] nativeQuadPoints = nativeGetQuadPoints(annotPtr);
        this.area = getRect();
        this.fillColorBeforeApply = ColorUtils.parseColor(nativeGetAFCColor(annotPtr));
        if (nativeQuadPoints != null && nativeQuadPoints.length > 0) {
            // Integer division by four drops a trailing partial group, so six points give a single
            // rectangle.
            quadRects = new RectF[nativeQuadPoints.length / 4];
            for (int i = 0; i < quadRects.length; i++) {
                // Point 0 supplies left, point 2 supplies top, and point 1 supplies right and
                // bottom, which reverses the layout that setQuadRects writes. For example, points
                // (10,20), (30,20), (10,50), (30,50) become RectF(10, 50, 30, 20).
                quadRects[i] = new RectF(nativeQuadPoints[i * 4].x, nativeQuadPoints[i * 4 + 2].y,
                        nativeQuadPoints[i * 4 + 1].x, nativeQuadPoints[i * 4 + 1].y);
            }
        }
    }

    /**
     * The snapshot restore treats 0 as no colour set and calls clearFillColorBeforeApply instead
     * of the setter.
     */
    private int fillColorBeforeApply;

    public int getFillColorBeforeApply() {
        return fillColorBeforeApply;
    }


    /**
     * The listener is told before the native write, so it hears of a change even if the write then
     * fails. The cached value moves only on success.
     */
    public boolean setFillColorBeforeApply(int fillColorBeforeApply) {
        if (fillColorBeforeApply != this.fillColorBeforeApply) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        float[] color = ColorUtils.toFloatArray(fillColorBeforeApply);
        boolean result = nativeSetAFCColor(annotPtr, color[0], color[1], color[2]);
        if (result) {
            this.fillColorBeforeApply = fillColorBeforeApply;
        }
        return result;
    }

    /**
     * Notifies only when a non-zero colour was cached, and resets the cache to 0 whatever the
     * native clear returns.
     */
    public boolean clearFillColorBeforeApply() {
        if (fillColorBeforeApply != 0&& onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        fillColorBeforeApply = 0;
        return nativeClearAFCColor(annotPtr);
    }

    /**
     * Follows the same pattern as clearFillColorBeforeApply: the cached outline becomes 0
     * regardless of the native result.
     */
    public boolean clearOutlineColor() {
        if (outlineColor != 0 && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        outlineColor = 0;
        return nativeClearOutlineColor(annotPtr);
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public RectF[] getQuadRects() {
        return quadRects;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public CPDFTextAttribute getTextDa() {
        return textAttribute;
    }

    /**
     * Writes through the base class's filled-RGB setter, the same property the constructor read
     * the fill colour from.
     */
    public boolean setFillColor(int fillColor) {
        if (fillColor != this.fillColor) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        float[] color = ColorUtils.toFloatArray(fillColor);
        boolean result = setFilledRGBColor(color[0], color[1], color[2]);
        if (result) {
            this.fillColor = fillColor;
        }
        return result;
    }

    public boolean setOutlineColor(int outlineColor) {
        if (outlineColor != this.outlineColor) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        float[] color = ColorUtils.toFloatArray(outlineColor);
        boolean result = nativeSetOutlineColor(annotPtr, color[0], color[1], color[2]);
        if (result) {
            this.outlineColor = outlineColor;
        }
        return result;
    }

    /**
     * An invalid annotation or a null attribute is refused before any notification. equals against
     * the cached attribute decides whether listeners are told.
     */
    public boolean setTextDa(CPDFTextAttribute textAttribute) {
        if (!isValid() || textAttribute == null) {
            return false;
        }
        if (this.textAttribute != null && !textAttribute.equals(this.textAttribute) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean result = nativeSetTextDa(annotPtr, textAttribute);
        if (result) {
            // Copying field by field keeps the cache from sharing the caller's object.
            if (this.textAttribute != null) {
                this.textAttribute.setFontName(textAttribute.getFontName());
                this.textAttribute.setFontSize(textAttribute.getFontSize());
                this.textAttribute.setColor(textAttribute.getColor());
            } else {
                this.textAttribute = new CPDFTextAttribute(textAttribute.getFontName(), textAttribute.getFontSize(), textAttribute.getColor());
            }
        }
        return result;
    }

    /**
     * Each rectangle becomes four points in the order left-bottom, right-bottom, left-top,
     * right-top. A null or empty array is refused, and this setter never notifies listeners.
     */
    public boolean setQuadRects(RectF[] rect) {
        if (!isValid()) {
            return false;
        }
        if (rect == null || rect.length <= 0) {
            return false;
        }
        PointF[] pts = new PointF[rect.length * 4];
        for (int i = 0; i < rect.length; i++) {
            RectF rectF = rect[i];
            PointF pt1 = new PointF(rectF.left, rectF.bottom);
            PointF pt2 = new PointF(rectF.right, rectF.bottom);
            PointF pt3 = new PointF(rectF.left, rectF.top);
            PointF pt4 = new PointF(rectF.right, rectF.top);
            pts[i * 4] = pt1;
            pts[i * 4 + 1] = pt2;
            pts[i * 4 + 2] = pt3;
            pts[i * 4 + 3] = pt4;
        }
        boolean result = nativeSetQuadPoints(annotPtr, pts);
        if (result) {
            // Stores copies, so the caller changing its rectangles later does not alter the cache.
            this.quadRects = new RectF[rect.length];
            for (int i = 0; i < rect.length; i++) {
                RectF src = rect[i];
                quadRects[i] = new RectF(src);
            }
        }
        return result;
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    @Override
    public boolean setOverLayText(String text) {
        if (text == null) {
            return false;
        }
        // Compares against the cached text rather than the native value.
        if (!text.equals(this.text) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean result = super.setOverLayText(text);
        if (result) {
            this.text = text;
        }
        return result;
    }

    /**
     * Returns the text cached at construction or by the last successful setOverLayText.
     */
    @Override
    public String getOverLayText() {
        return text;
    }

    /**
     * On success the handle becomes 0, so this object no longer points at the native annotation
     * that was applied.
     */
    public boolean applyRedaction() {
        boolean result = nativeApplyRedaction(annotPtr);
        if (result) {
            annotPtr = 0;
        }
        return result;
    }

    public boolean setTextAlignment(@NonNull CPDFFreetextAnnotation.Alignment alignment) {
        // ALIGNMENT_UNKNOW is refused, so only a concrete alignment id reaches native code.
        if (!isValid() || alignment == CPDFFreetextAnnotation.Alignment.ALIGNMENT_UNKNOW) {
            return false;
        }
        if (alignment != this.alignment && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean b = nativeSetAlignment(annotPtr, alignment.id);
        if (b) {
            this.alignment = alignment;
        }
        return b;
    }

    public CPDFFreetextAnnotation.Alignment getTextAlignment() {
        return alignment;
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFRedactAnnotationAttr(this);
    }

    private native boolean nativeSetQuadPoints(long annotPtr, PointF[] pts);

    private native float[] nativeGetOutlineColor(long annotPtr);

    private native boolean nativeSetOutlineColor(long annotPtr, float red, float green, float blue);

    private native int nativeGetAlignment(long annotPtr);

    private native boolean nativeSetAlignment(long annotPtr, int alignment);

    private native PointF[] nativeGetQuadPoints(long annotPtr);

    private native CPDFTextAttribute nativeGetTextDa(long annotPtr);

    private native float[] nativeGetROTextColor(long annotPtr);

    private native boolean nativeSetTextDa(long annotPtr, CPDFTextAttribute da);

    private native float[] nativeGetAFCColor(long annotPtr);

    private native boolean nativeSetAFCColor(long annotPtr, float red, float green, float blue);

    private native boolean nativeClearAFCColor(long annotPtr);

    private native boolean nativeClearOutlineColor(long annotPtr);

    private native boolean nativeApplyRedaction(long annotPtr);

    /**
     * Undo snapshot of a redaction annotation. It deep-copies the rectangles and clones the text
     * attribute, because the annotation edits its own attribute object in place.
     */
    public static class CPDFRedactAnnotationAttr extends CPDFAnnotationUndoAttr {

        private int fillColor;
        private int outlineColor;
        private String text;
        private RectF area = new RectF();

        private int fillColorBeforeApply;

        public CPDFRedactAnnotationAttr(CPDFRedactAnnotation annot) {
            super(annot);
            RectF[] rects = annot.getQuadRects();
            // A null or empty rectangle array leaves quadRects null, and the restore then skips
            // setQuadRects.
            if (rects != null) {
                int length = rects.length;
                if (length > 0) {
                    this.quadRects = new RectF[length];
                    for (int i = 0; i < length; i++) {
                        RectF rectF = new RectF();
                        rectF.set(rects[i]);
                        quadRects[i] = rectF;
                    }
                }
            }
            this.text = annot.getOverLayText();
            // Requires the annotation to hold a non-null text attribute.
            this.textAttribute = annot.getTextDa().clone();
            this.alignment = annot.getTextAlignment();
            area.set(annot.getRect());
            fillColor = annot.getFillColor();
            outlineColor = annot.getOutlineColor();
            this.fillColorBeforeApply = annot.getFillColorBeforeApply();
        }

        private RectF[] quadRects;
        private CPDFTextAttribute textAttribute;
        private CPDFFreetextAnnotation.Alignment alignment;

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annot) {
            // Turning notifications off keeps the replayed setters from reporting the restore as a
            // fresh edit. The flag is set back to true at the end.
            annot.needListener = false;
            super.applyAnnotationAttr(annot);
            if (annot instanceof CPDFRedactAnnotation) {
                CPDFRedactAnnotation redactAnnotation = (CPDFRedactAnnotation) annot;
                redactAnnotation.setRect(area);
                if (quadRects != null) {
                    redactAnnotation.setQuadRects(quadRects);
                }
                redactAnnotation.setOverLayText(text);
                redactAnnotation.setTextDa(textAttribute);
                redactAnnotation.setTextAlignment(alignment);
                redactAnnotation.setFillColor(fillColor);
                // A stored 0 chooses the clear call, so an outline absent at snapshot time is
                // removed again rather than set to colour 0.
                if (outlineColor == 0) {
                    redactAnnotation.clearOutlineColor();
                } else {
                    redactAnnotation.setOutlineColor(outlineColor);
                }
                if (fillColorBeforeApply == 0) {
                    redactAnnotation.clearFillColorBeforeApply();
                } else {
                    redactAnnotation.setFillColorBeforeApply(fillColorBeforeApply);
                }
            }
            annot.needListener = true;
        }
    }
}
