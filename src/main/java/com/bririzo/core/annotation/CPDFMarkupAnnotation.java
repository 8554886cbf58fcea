package com.bririzo.core.annotation;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.utils.ColorUtils;

/**
 * This is a markup annotation.
 * The base class for standard annotation types that represent text markups.
 * The appearance of these annotations is described by QuadPoints.
 */
public abstract class CPDFMarkupAnnotation extends CPDFAnnotation {

    private String text;
    private int color;
    private int alpha;
    private RectF [] quadRects;

    /**
     * Caches the color, alpha, marked text and quad rectangles from the native annotation when the
     * object is built.
     */
    public CPDFMarkupAnnotation(long annotPtr, Type type) {
        super(annotPtr, type);
        this.color = ColorUtils.parseColor(getRGBColor());
        // Transparency 0..1 is stored as 0..255, rounded; for example, 0.2 * 255 + 0.5 = 51.5,
        // which becomes 51.
        this.alpha = (int) (getTransparency() * 255 + 0.5f);
        this.text = nativeGetMarkedText(annotPtr);
        PointF[] quadPointFS = nativeGetQuadPoints(annotPtr);
        // With no quad points, quadRects stays null.
        if (quadPointFS != null && quadPointFS.length > 0) {
            // Points come in groups of four per quad, and leftover points are dropped. For
            // example, 9 points give 2 rectangles.
            int size = quadPointFS.length / 4;
            quadRects = new RectF[size];
            for (int i = 0; i < size; i++) {
                int index = i * 4;
                // Uses the order written by setQuadRects (left-bottom, right-bottom, left-top,
                // right-top). Left comes from point 0, top from point 2, right and bottom from
                // point 1, and point 3 is not read.
                RectF rectF = new RectF(quadPointFS[index].x, quadPointFS[index + 2].y, quadPointFS[index + 1].x, quadPointFS[index + 1].y);
                quadRects[i] = rectF;
            }
        }
    }

    /**
     * Get the text of the content of the markup.
     * @return  text of the markup, or null if this annotation is not valid.
     */
    public String getMarkedText() {
        if (!this.isValid()) {
            return null;
        }

        // Always re-reads from the document and refreshes the cached text.
        this.text = nativeGetMarkedText(annotPtr);
        return this.text;
    }

    /**
     * Change the markup content by replacing the content within the quadpoints.
     * @param markedText The new contents of the markup.
     * @return If returns true, the change was successful. Returns false if changing the markup content fails.
     */
    public boolean setMarkedText(String markedText) {
        // Null or empty text is rejected without any write.
        if (!this.isValid() || TextUtils.isEmpty(markedText)) {
            return false;
        }
        if (!markedText.equals(text)) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }
        this.text = markedText;
        boolean isSuccess = nativeSetMarkedText(annotPtr, markedText);
        return isSuccess;
    }

    /**
     * Gets the color value of the markup annotation.
     * @return Obtained the color value of the markup annotation.
     */
    public int getColor() {
        return color;
    }

    /**
     * Set the color value of the annotation.
     * @param color The new color value of the annotation.
     * @return Return true for success and false for failure.
     */
    public boolean setColor(int color) {
        float[] pdfColor = ColorUtils.toFloatArray(color);
        // The listener fires before the write, so it still sees the old color.
        if (color != this.color) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }
        boolean isSuccess = this.setRGBColor(pdfColor[0], pdfColor[1], pdfColor[2]);
        if (isSuccess) {
            this.color = color;
        }
        return isSuccess;
    }

    /**
     * Gets the alpha value of the annotation.
     * @return The alpha value of the markup annotation.
     */
    public int getAlpha() {
        return alpha;
    }

    /**
     * Sets the transparency value of the annotation.
     * @param alpha The new transparency value of the annotation, from 0 to 255.
     * @return Return true for success and false for failure.
     */
    public boolean setAlpha(int alpha) {

        if (alpha != this.alpha) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }

        boolean isSuccess = this.setTransparency(alpha / 255f);
        if (isSuccess) {
            this.alpha = alpha;
        }
        return isSuccess;
    }

    /**
     * Get an array of the coordinate boxes for each quadrangle.
     * The coordinates in the PDF coordinate system are obtained as a list, and each coordinate box in the list is an RectF.
     * @return Obtained the array of quadRects.
     */
    public RectF[] getQuadRects() {
        // Returns the cached array, which is null when the annotation had no quad points.
        return quadRects;
    }

    /**
     * <p>
     * Sets the quadrilateral points of the markup annotation.
     * The PDF uses a quadrilateral to set the location of the markup.
     * </p>
     * <p>
     * The setting parameter can pass in the Rect array in the PDF coordinate system.
     * The points of each rectangle begin with the left-bottom corner and end with the right-top corner.
     * </p>
     * @param quadRects PDF coordinates are represented by an array of rectangles (the array represents a multi-line markup)
     * @return Return true for success and false for failure.
     */
    public boolean setQuadRects(RectF[] quadRects) {

        // A null or empty array is rejected, so an annotation cannot be set to zero quads this
        // way.
        if (!this.isValid() || null == quadRects || quadRects.length <= 0) {
            return false;
        }
        int size = quadRects.length;

        // Each rectangle becomes four points, so n rectangles give 4n points.
        PointF[] quadPoints = new PointF[size * 4];

        for (int i = 0; i < quadRects.length; i++) {
            RectF rectF = quadRects[i];
            // The points are written in the order left-bottom, right-bottom, left-top, right-top.
            // For example, left=10, top=20, right=50, bottom=5 gives (10,5), (50,5), (10,20),
            // (50,20).
            PointF p0 = new PointF(rectF.left, rectF.bottom);
            PointF p1 = new PointF(rectF.right, rectF.bottom);
            PointF p2 = new PointF(rectF.left, rectF.top);
            PointF p3 = new PointF(rectF.right, rectF.top);

            quadPoints[i * 4] = p0;
            quadPoints[i * 4 + 1] = p1;
            quadPoints[i * 4 + 2] = p2;
            quadPoints[i * 4 + 3] = p3;
        }

        boolean isSuccess = nativeSetQuadPoints(annotPtr, quadPoints);
        if (isSuccess) {
            // Copies of the rectangles are cached only on success, so the caller's array is not
            // kept.
            this.quadRects = new RectF[quadRects.length];
            for (int i = 0; i < quadRects.length; i++) {
                this.quadRects[i] = new RectF(quadRects[i]);
            }
        }
        return isSuccess;
    }

    private native boolean nativeSetMarkedText(long annotPtr, String text);

    private native String nativeGetMarkedText(long annotPtr);

    private native boolean nativeSetQuadPoints(long annotPtr, PointF[] quadRects);

    private native PointF[] nativeGetQuadPoints(long annotPtr);

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr cpdfAnnotationUndoAttr) {
        cpdfAnnotationUndoAttr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFMarkupAnnotationAttr(this);
    }

    /**
     * Undo snapshot of a markup annotation, holding its color, alpha, quad rectangles and marked
     * text.
     */
    public static class CPDFMarkupAnnotationAttr extends CPDFAnnotationUndoAttr {

        private int color;
        private int alpha;
        private RectF[] quadRects;
        private String text;

        public CPDFMarkupAnnotationAttr(CPDFMarkupAnnotation annotation) {
            super(annotation);
            alpha = annotation.getAlpha();
            color = annotation.getColor();
            // The text is read from the document, so the snapshot holds the current native text.
            text = annotation.getMarkedText();
            RectF[] rectFS = annotation.getQuadRects();
            if (rectFS != null && rectFS.length > 0) {
                quadRects = new RectF[rectFS.length];
                for (int i = 0; i < rectFS.length; i++) {
                    RectF newRectF = new RectF();
                    newRectF.set(rectFS[i]);
                    quadRects[i] = newRectF;
                }
            }
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation cpdfAnnotation) {
            // Listeners are off during the restore, so it fires no change events, then set back to
            // true.
            cpdfAnnotation.needListener = false;
            super.applyAnnotationAttr(cpdfAnnotation);
            if (cpdfAnnotation instanceof CPDFMarkupAnnotation) {
                CPDFMarkupAnnotation cpdfAttachmentAnnotation = (CPDFMarkupAnnotation) cpdfAnnotation;
                cpdfAttachmentAnnotation.setAlpha(alpha);
                cpdfAttachmentAnnotation.setColor(color);
                // If the snapshot held no quads (null) or no text, these setters return false and
                // leave the document as it is.
                cpdfAttachmentAnnotation.setQuadRects(quadRects);
                cpdfAttachmentAnnotation.setMarkedText(text);
            }
            cpdfAnnotation.needListener = true;
        }
    }

}
