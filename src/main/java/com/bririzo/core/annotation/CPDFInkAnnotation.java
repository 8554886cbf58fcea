/*
 * Wraps a native ink annotation and mirrors its stroke points, color, alpha, border width and
 * rectangle in Java fields. The path is an array of strokes, each an array of points; setRect
 * rescales every point in place from the old rectangle to the new one and writes them through
 * setInkPath before writing the rectangle. Setters call onAnnotationChanged on a differing value
 * when needListener is set and update their mirror only on a successful native write.
 * CPDFInkAnnotationAttr deep-copies the path so a restore can replace scaled points with the saved
 * ones.
 */
package com.bririzo.core.annotation;

import android.graphics.PointF;
import android.graphics.RectF;

import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

public class CPDFInkAnnotation extends CPDFAnnotation {

    private int color;
    private int alpha;
    private PointF[][] inkPath;
    private float borderWidth;
    private RectF area;

    private CPDFInkAnnotation(long nativeHandle) {
        super(nativeHandle, Type.INK);
        this.inkPath = nativeGetInkPath(nativeHandle);
        this.color = ColorUtils.parseColor(getRGBColor());
        this.alpha = (int) (getTransparency() * 255.0f + 0.5f);
        this.borderWidth = super.getBorderWidth();
        // A width under 0.01, including zero or negative, is replaced by 1.0 in the mirror only;
        // the native value is not rewritten.
        if (borderWidth < 0.01f)
            borderWidth = 1.0f;
        this.area = super.getRect();
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr annotationUndoAttr) {
        annotationUndoAttr.applyAnnotationAttr(this);
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFInkAnnotationAttr(this);
    }



    @Override
    public float getBorderWidth() {
        return borderWidth;
    }

    public int getColor() {
        return color;
    }

    public PointF[][] getInkPath() {
        // Returns the live array; setRect changes these PointF objects in place.
        return inkPath;
    }

    @Override
    public RectF getRect() {
        return area;
    }


    public boolean setAlpha(int alpha) {
        if (alpha != this.alpha && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = setTransparency((float) alpha / 255.0f);
        if (status) {
            this.alpha = alpha;
        }
        return status;
    }

    @Override
    public boolean setBorderWidth(float borderWidth) {
        if (borderWidth != this.borderWidth && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = super.setBorderWidth(borderWidth);
        if (status) {
            this.borderWidth = borderWidth;
        }
        return status;
    }

    public boolean setColor(int color) {
        float[] colors = ColorUtils.toFloatArray(color);
        if (color != this.color && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }

        boolean status = setRGBColor(colors[0], colors[1], colors[2]);
        if (status) {
            this.color = color;
        }
        return status;
    }

    public boolean setInkPath(PointF[][] inkPath) {
        // Null or empty paths are refused; on success the array reference is stored, not copied.
        if (!isValid() || inkPath == null || inkPath.length == 0) return false;
        boolean status = nativeSetInkPath(annotPtr, inkPath);
        if (status) {
            this.inkPath = inkPath;

        }
        return status;
    }

    @Override
    public boolean setRect(RectF area) {
        boolean status = true;
        //If there are no inks, the width and height cannot be modified
        if (inkPath != null && inkPath.length > 0) {

            // When both sides are under 1 unit the ratios would divide by a near-zero size, so the
            // points are left as they are and status stays true.
            if (Math.abs(this.area.width()) < 1f && Math.abs(this.area.height()) < 1f) {
                //The drawn ink width and height too small cannot be modified

            } else {
                //According to the scaling ratio, partially modify the ink point set
                float ratioX = area.width() / this.area.width();
                // Example: old width 100 and new width 150 give ratioX 1.5, so a point 10 right of
                // the old left edge moves to 15 right of the new left edge.
                float ratioY = area.height() / this.area.height();

                for (PointF[] pointArr : inkPath) {
                    for (PointF point : pointArr) {
                        float pointX = point.x;
                        float pointY = point.y;
                        point.x = (pointX - this.area.left) * ratioX + area.left;
                        // Y offsets are taken from bottom, so each point keeps its scaled distance
                        // from the bottom edge.
                        point.y = (pointY - this.area.bottom) * ratioY + area.bottom;
                    }
                }

                // A failed path write sets status false and skips the rect write below.
                status = setInkPath(inkPath);
            }

        }
        // The notification comes after the points are rescaled but before the rect is written.
        if (area != null && !RectUtils.compareInteger(area, this.area) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        if (status) {
            status = super.setRect(area);
            if (status) {
                this.area.set(area);
            }
        }
        return status;
    }

    private native boolean nativeSetInkPath(long handle, PointF[][] inkPath);

    private native PointF[][] nativeGetInkPath(long handle);

    /**
     * Undo snapshot of an ink annotation. It copies the path, so later path changes and resizes
     * of the annotation do not alter it.
     */
    public static class CPDFInkAnnotationAttr extends CPDFAnnotationUndoAttr{
        private RectF area=new RectF();
        private PointF[][] inkPath;
        private int color;
        private int alpha;
        private float borderWidth;

        public CPDFInkAnnotationAttr(CPDFInkAnnotation annotation) {
            super(annotation);
            PointF[][] path = annotation.getInkPath();
            if (path != null) {
                // Each PointF is rebuilt because setRect writes into the x and y of the live
                // points.
                inkPath = new PointF[path.length][];
                for (int i = 0; i < path.length; i++) {
                    inkPath[i] = new PointF[path[i].length];
                    for (int j = 0; j < path[i].length; j++) {
                        inkPath[i][j] = new PointF(path[i][j].x, path[i][j].y);
                    }
                }
            }
            area.set(annotation.getRect());
            color=annotation.getColor();
            alpha=annotation.getAlpha();
            // Captures the mirrored width, which may be the 1.0 substitute rather than the stored
            // native value.
            borderWidth=annotation.getBorderWidth();
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annotation) {
            annotation.needListener = false;
            super.applyAnnotationAttr(annotation);
            if (annotation instanceof CPDFInkAnnotation){
                CPDFInkAnnotation inkAnnotation= (CPDFInkAnnotation) annotation;
                // The rect is restored before the path: setRect scales the current points, which
                // the saved path then replaces, so the saved points are not scaled again.
                inkAnnotation.setRect(area);
                // A null saved path is refused by setInkPath, leaving the live points as setRect
                // scaled them.
                inkAnnotation.setInkPath(inkPath);
                inkAnnotation.setColor(color);
                inkAnnotation.setAlpha(alpha);
                inkAnnotation.setBorderWidth(borderWidth);
            }
            annotation.needListener = true;
        }
    }

}
