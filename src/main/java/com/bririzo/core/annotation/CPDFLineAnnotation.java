package com.bririzo.core.annotation;

import android.graphics.PointF;
import android.graphics.RectF;

import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

/**
 *  Represents a line annotation in a PDF document.
 */
public class CPDFLineAnnotation extends CPDFAnnotation {

    /**
     * Enum representing different types of line annotations.
     */
    public enum LineType {
        /**
         * Unknown type.
         */
        LINETYPE_UNKNOWN(-1),

        /**
         * None type.
         */
        LINETYPE_NONE(0),

        /**
         * Arrow type.
         */
        LINETYPE_ARROW(1),

        /**
         * Closed arrow type.
         */
        LINETYPE_CLOSEDARROW(2),

        /**
         * Square type.
         */
        LINETYPE_SQUARE(3),

        /**
         * Circle type.
         */
        LINETYPE_CIRCLE(4),

        /**
         * Diamond type.
         */
        LINETYPE_DIAMOND(5),

        /**
         * Butt type.
         */
        LINETYPE_BUTT(6),

        /**
         * Ropen arrow type.
         */
        LINETYPE_ROPENARROW(7),

        /**
         * RClosed arrow type.
         */
        LINETYPE_RCLOSEDARROW(8),

        /**
         * Slash type.
         */
        LINETYPE_SLASH(9);

        /**
         * Numeric code for this end style; it is what is passed to and read from the native layer.
         */
        public final int id;

        LineType(int id) {
            this.id = id;
        }

        /**
         * Overloads the enum's built-in valueOf(String) to look up by id. An id with no match,
         * such as 42, returns LINETYPE_UNKNOWN instead of throwing.
         */
        public static LineType valueOf(int id) {
            for (LineType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return LINETYPE_UNKNOWN;
        }
    }

    private LineType headLineType;
    private LineType tailLineType;
    private int borderColor;
    private int borderAlpha;
    private int fillColor;
    private int fillAlpha;
    private PointF[] points = new PointF[]{new PointF(), new PointF()};
    private RectF area;

    /**
     * Reads every style value from the native annotation once and caches it in fields. The getters
     * return these cached values without querying the document again.
     */
    private CPDFLineAnnotation(long annotPtr) {
        super(annotPtr, Type.LINE);
        // On an invalid annotation the constructor stops here. The line types and area stay null,
        // colors and alphas stay 0, and both points stay at (0,0).
        if (!isValid()) {
            return;
        }
        this.headLineType = LineType.valueOf(nativeGetLineHeadType(annotPtr));
        this.tailLineType = LineType.valueOf(nativeGetLineTailType(annotPtr));
        this.borderColor = ColorUtils.parseColor(getRGBColor());
        // Transparency is read as 0..1 and stored as 0..255, rounded to the nearest value. For
        // example, 0.5 * 255 + 0.5 = 128.
        this.borderAlpha = (int) (getTransparency() * 255 + 0.5f);
        this.fillColor = ColorUtils.parseColor(getFilledRGBColor());
        this.fillAlpha = (int) (getFilledTransparency() * 255 + 0.5f);

        // The area is cached here because getRect is overridden to return this field rather than
        // the base value.
        this.area = super.getRect();
        PointF[] pointFS = nativeGetLinePoints(annotPtr);

        // The two cached points are only overwritten when the native call yields exactly two.
        // Their values are copied in, so the native array is not kept.
        if (pointFS != null && pointFS.length == 2) {
            points[0].set(pointFS[0]);
            points[1].set(pointFS[1]);
        }
    }

    /**
     * Retrieves an array of two PointF points that define the line on the PDF page.
     * @return Obtained the PointF array.
     */
    public PointF[] getLinePoints() {
        // Returns the cached array itself, not a copy.
        return points;
    }

    /**
     * Retrieves the head type of the line annotation.
     * @return Obtained the LineType value.
     */
    public LineType getLineHeadType() {
        return headLineType;
    }

    /**
     * Retrieves the tail type of the line annotation.
     * @return Obtained the LineType value.
     */
    public LineType getLineTailType() {
        return tailLineType;
    }

    /**
     * Set the tail type and head type.
     * @param headLineType The head type of the line annotation.
     * @param tailLineType The tail type of the line annotation.
     * @return True if successful, otherwise false.
     */
    public boolean setLineType(LineType headLineType, LineType tailLineType) {
        if (!isValid()) {
            return false;
        }

        // LINETYPE_UNKNOWN (id -1) is never written to the document.
        if (headLineType == LineType.LINETYPE_UNKNOWN || tailLineType == LineType.LINETYPE_UNKNOWN) {
            return false;
        }

        // The listener is notified before the native write, so a listener reading this annotation
        // still sees the previous values. It fires only when a value differs.
        if (headLineType != this.headLineType || tailLineType != this.tailLineType) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }

        boolean isSuccess = nativeSetLineType(annotPtr, headLineType.id, tailLineType.id);
        // The cached types change only on success, so they keep matching the document.
        if (isSuccess) {
            this.headLineType = headLineType;
            this.tailLineType = tailLineType;
        }
        return isSuccess;
    }

    /**
     * Get the stroke color of the line annotation.
     * @return Obtained the stroke color of the annotation.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Set the stroke color of the line annotation.
     * @param borderColor The color assigned to the illustration stroke.
     * @return True if successful, otherwise false.
     */
    public boolean setBorderColor(int borderColor) {
        if (borderColor != this.borderColor) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }
        // The packed int color is split into three float components for the RGB setter.
        float[] color = ColorUtils.toFloatArray(borderColor);
        boolean result = setRGBColor(color[0], color[1], color[2]);
        if (result) {
            this.borderColor = borderColor;
        }
        return result;
    }

    /**
     * Get the stroke transparency of the line annotation.
     * @return Obtained the stroke transparency of the annotation.
     */
    public int getBorderAlpha() {
        return borderAlpha;
    }

    /**
     * Set the stroke transparency of the line annotation.
     * @param borderAlpha The transparency assigned to the illustration stroke.
     * @return True if successful, otherwise false.
     */
    public boolean setBorderAlpha(int borderAlpha) {
        if (borderAlpha != this.borderAlpha) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }
        // Maps 0..255 back to 0..1; for example, 128 / 255f is about 0.502.
        boolean result = setTransparency(borderAlpha / 255f);
        if (result) {
            this.borderAlpha = borderAlpha;
        }
        return result;
    }

    /**
     * Get the fill color of the line annotation.
     * @return Obtained the fill color of the annotation.
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Set the fill color of the line annotation.
     * @param color The color of the annotated head and tail.
     * @return True if successful, otherwise false.
     */
    public boolean setFillColor(int color) {
        if (color != this.fillColor) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }
        float[] pdfColor = ColorUtils.toFloatArray(color);
        boolean isSuccess = setFilledRGBColor(pdfColor[0], pdfColor[1], pdfColor[2]);
        if (isSuccess) {
            this.fillColor = color;
        }
        return isSuccess;
    }

    /**
     * Get the fill transparency of the line annotation
     * @return Obtained the fill transparency of the annotation.
     */
    public int getFillAlpha() {
        return fillAlpha;
    }

    /**
     * Set the fill transparency of the line annotation.
     * @param alpha The transparency value of the annotated head and tail fill color.
     * @return True if successful, otherwise false.
     */
    public boolean setFillAlpha(int alpha) {
        if (alpha != this.fillAlpha) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }
        boolean isSuccess = setFilledTransparency(alpha / 255f);
        if (isSuccess) {
            this.fillAlpha = alpha;
        }
        return isSuccess;
    }

    /**
     * Get the border style of the line annotation.
     * @return Obtained the border style of the annotation.
     */
    @Override
    public CPDFBorderStyle getBorderStyle() {
        return super.getBorderStyle();
    }

    /**
     * Sets the border style of the line annotation.
     * @param borderStyle New style of border.
     * @return True if successful, otherwise false.
     */
    @Override
    public boolean setBorderStyle(CPDFBorderStyle borderStyle) {
        if (null == borderStyle) {
            return false;
        }
        float[] dashArr = borderStyle.getDashArr();
        // A style without a dash array is rejected before anything is written or any listener
        // fires.
        if (dashArr == null) {
            return false;
        } else {
            CPDFBorderStyle oldBorderStyle = getBorderStyle();
            // Change detection uses the style's equals against the current style.
            if (!borderStyle.equals(oldBorderStyle)) {
                if (onAnnotationChanged != null && needListener) {
                    onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
                }
            }
            return super.setBorderStyle(borderStyle);
        }
    }

    /**
     * Gets the bounding rectangle of the annotation, in PDF coordinates.
     * @return Obtained the bounding rectangle of the annotation.
     */
    @Override
    public RectF getRect() {
        return this.area;
    }

    /**
     * Sets the bounding rectangle of the annotation, in PDF coordinates.
     * @param rectF The new rectangle of annotation.
     * @return True if successful, otherwise false.
     */
    @Override
    public boolean setRect(RectF rectF) {

        if (null == rectF) {
            return false;
        }

        // Change detection uses RectUtils.compareInteger rather than RectF.equals.
        if (!RectUtils.compareInteger(rectF, this.area)) {

            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }

        boolean isSuccess = super.setRect(rectF);
        if (isSuccess) {
            // Copies the values into the cached rect, so later changes to the caller's rect do not
            // affect it.
            this.area.set(rectF);
        }
        return isSuccess;
    }

    /**
     * Set up the new two-point position of the line annotation.
     * @param startPoint The new PointF position of the first point of the line annotation.
     * @param endPoint The new PointF position of the last point of the line annotation.
     * @return True if successful, otherwise false.
     */
    public boolean setLinePoints(PointF startPoint, PointF endPoint) {
        if (!isValid() || null == startPoint || null == endPoint) {
            return false;
        }
        // The cached points are updated only if the native write succeeds. They are copied, not
        // aliased to the arguments.
        boolean isSuccess = nativeSetLinePoints(annotPtr, startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        if (isSuccess) {
            points[0].set(startPoint);
            points[1].set(endPoint);
        }
        return isSuccess;
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr cpdfAnnotationUndoAttr) {
        cpdfAnnotationUndoAttr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        // Captures the current state as an undo snapshot.
        return new CPDFLineAnnotationAttr(this);
    }

    private native PointF[] nativeGetLinePoints(long annotPtr);

    private native int nativeGetLineHeadType(long annotPtr);

    private native int nativeGetLineTailType(long annotPtr);

    private native boolean nativeSetLinePoints(long annotPtr, float x1, float y1, float x2, float y2);

    private native boolean nativeSetLineType(long annotPtr, int startHead, int endHead);

    /**
     * Undo snapshot of a line annotation. It copies every value, so later edits to the annotation
     * do not alter it.
     */
    public static class CPDFLineAnnotationAttr extends CPDFAnnotationUndoAttr {

        private LineType headLineType;
        private LineType tailLineType;
        private int lineColor;
        private int lineAlpha;
        private int fillColor;
        private int fillAlpha;
        private PointF[] points = new PointF[]{new PointF(), new PointF()};
        private RectF area;

        private CPDFBorderStyle borderStyle;
        private float lineWidth;

        public CPDFLineAnnotationAttr(CPDFLineAnnotation annotation) {
            super(annotation);
            headLineType = annotation.getLineHeadType();
            tailLineType = annotation.getLineTailType();
            lineColor = annotation.getBorderColor();
            lineAlpha = annotation.getBorderAlpha();
            fillColor = annotation.getFillColor();
            fillAlpha = annotation.getFillAlpha();
            area = new RectF();
            // The area and points are copied into the snapshot's own objects, and the border style
            // is cloned, so none are shared with the live annotation.
            area.set(annotation.getRect());

            if (annotation.getLinePoints() != null) {
                points[0].set(annotation.getLinePoints()[0]);
                points[1].set(annotation.getLinePoints()[1]);
            }

            borderStyle = annotation.getBorderStyle().clone();

        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation cpdfAnnotation) {
            // Listeners are switched off while the saved state is written back, so restoring fires
            // no onAnnotationChanged. They are switched back on to true at the end, whatever they
            // were before.
            cpdfAnnotation.needListener = false;
            super.applyAnnotationAttr(cpdfAnnotation);

            if (cpdfAnnotation instanceof CPDFLineAnnotation) {

                CPDFLineAnnotation cpdfLineAnnotation = (CPDFLineAnnotation) cpdfAnnotation;
                // Each setter's boolean result is ignored, so a failed step does not stop the
                // remaining ones.
                cpdfLineAnnotation.setLineType(headLineType, tailLineType);
                cpdfLineAnnotation.setBorderColor(lineColor);
                cpdfLineAnnotation.setBorderAlpha(lineAlpha);
                cpdfLineAnnotation.setFillColor(fillColor);
                cpdfLineAnnotation.setFillAlpha(fillAlpha);
                if (points != null && points.length == 2) {
                    cpdfLineAnnotation.setLinePoints(points[0], points[1]);
                }
                // backup Rect
                cpdfLineAnnotation.setRect(area);
                // setRect comes after setLinePoints, so the saved rectangle is the last one
                // written.
                cpdfLineAnnotation.setBorderStyle(borderStyle);
            }
            cpdfAnnotation.needListener = true;
        }
    }
}
