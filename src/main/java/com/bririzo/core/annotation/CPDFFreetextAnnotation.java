/*
 * Wraps a native free-text annotation and mirrors its text attributes, alignment, content,
 * rectangle, alpha and border style in Java fields. Construction reads the text attributes first;
 * if the native side returns none, annotPtr is zeroed and the remaining fields keep their
 * defaults. Each setter calls onAnnotationChanged when the value differs and needListener is set,
 * writes natively, and updates the mirror only on success. CPDFFreetextAnnotationAttr snapshots
 * these values and restores them with notifications turned off.
 */
package com.bririzo.core.annotation;

import android.graphics.RectF;

import com.bririzo.core.utils.RectUtils;

public class CPDFFreetextAnnotation extends CPDFAnnotation {

    private CPDFTextAttribute textAttribute;
    private Alignment alignment;
    private String content = "";

    private RectF area;
    /**
     * A field initializer runs right after the super constructor and before the constructor body;
     * 0.2f becomes (int)(51.0f + 0.5f) = 51.
     */
    private int alpha = (int) (getTransparency() * 255.0f + 0.5f);
    private CPDFBorderStyle borderStyle;

    private CPDFFreetextAnnotation(long nativeHandle) {
        super(nativeHandle, Type.FREETEXT);
        textAttribute = nativeGetFreetextDa(nativeHandle);
        if (textAttribute == null){
            // With no text attributes the constructor stops here, so alignment, area and
            // borderStyle stay null and content stays empty.
            annotPtr = 0;
            return;
        }

        alignment = Alignment.valueOf(nativeGetFreetextAlignment(nativeHandle));
        area = super.getRect();
        content = super.getContent();
        borderStyle = super.getBorderStyle();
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
        return new CPDFFreetextAnnotationAttr(this);
    }

    @Override
    public CPDFBorderStyle getBorderStyle(){
        // Returns the mirrored style, not a fresh read from the base class.
        return borderStyle;
    }

    @Override
    public String getContent() {
        return content;
    }

    public Alignment getFreetextAlignment() {
        return alignment;
    }

    public CPDFTextAttribute getFreetextDa() {
        return textAttribute;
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
    public boolean setBorderStyle(CPDFBorderStyle style) {
        if (style == null) return false;

        float[] dashArray = style.getDashArr();
        if (dashArray == null) return false;
        // An empty dash array is refused as well as a null one.
        if (dashArray.length <= 0) return false;

        if (!style.equals(borderStyle) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = super.setBorderStyle(style);
        if (status) {
            // Keeps the caller's object itself, so later edits to it change this mirror without a
            // native write.
            this.borderStyle = style;
        }
        return status;
    }

    @Override
    public boolean setContent(String content) {
        if (content == null) return false;
        if (!content.equals(this.content) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = super.setContent(content);
        if (status) {
            this.content = content;
        }
        return status;
    }

    public boolean setContentAndRect(String content, RectF area) {
        // One notification covers both changes; a null area or content counts as no change here,
        // though both are still handed to the base setters.
        if (((area != null && !area.equals(this.area)) || (content != null && !content.equals(this.content)))
                && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        // The rect is written first and the content second; the returned status reflects only the
        // content write.
        boolean status = super.setRect(area);
        if (status) {
            this.area.set(area);
        }
        status = super.setContent(content);
        if (status) {
            this.content = content;
        }
        return status;
    }

    public boolean setFreetextAlignment(Alignment alignment) {
        // ALIGNMENT_UNKNOW is refused before any notification or native call.
        if (!isValid() || alignment == Alignment.ALIGNMENT_UNKNOW) return false;
        if (alignment != null && alignment != this.alignment && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = nativeSetFreetextAlignment(annotPtr, alignment.id);
        if (status) {
            this.alignment = alignment;
        }
        return status;
    }

    public boolean setFreetextDa(CPDFTextAttribute textAttr) {
        if (!isValid() || textAttr == null) return false;
        // No notification when no attributes are mirrored yet, since there is nothing to compare
        // against.
        if (textAttribute != null && !textAttr.equals(textAttribute) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = nativeSetFreetextDa(annotPtr, textAttr);
        if (status) {
            // Updates the existing object field by field so a reference already handed out by
            // getFreetextDa sees the new values; otherwise builds a new one.
            if (textAttribute != null) {
                this.textAttribute.setFontName(textAttr.getFontName());
                this.textAttribute.setFontSize(textAttr.getFontSize());
                this.textAttribute.setColor(textAttr.getColor());
            } else {
                this.textAttribute = new CPDFTextAttribute(textAttr.getFontName(),
                        textAttr.getFontSize(),
                        textAttr.getColor());
            }

        }
        return status;
    }

    @Override
    public boolean setRect(RectF area) {
        // Here change is judged by RectUtils.compareInteger, whereas setContentAndRect uses
        // equals.
        if (area != null && !RectUtils.compareInteger(area, this.area) && onAnnotationChanged != null && needListener) {
            onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
        }
        boolean status = super.setRect(area);
        if (status) {
            this.area.set(area);
        }
        return status;
    }

    private native CPDFTextAttribute nativeGetFreetextDa(long handle);

    private native boolean nativeSetFreetextDa(long annotHandle, CPDFTextAttribute textAttr);

    private native int nativeGetFreetextAlignment(long handle);

    private native boolean nativeSetFreetextAlignment(long handle, int alignment);

    public enum Alignment {
        ALIGNMENT_UNKNOW(-1),
        ALIGNMENT_LEFT(0),
        ALIGNMENT_CENTER(1),
        ALIGNMENT_RIGHT(2);

        public final int id;

        Alignment(int id) {
            this.id = id;
        }

        /**
         * Linear search over the four constants; any unmatched id, for example 5, gives
         * ALIGNMENT_UNKNOW.
         */
        public static Alignment valueOf(int id) {
            for (Alignment value : values()) {
                if (value.id == id) return value;
            }
            return ALIGNMENT_UNKNOW;
        }
    }

    public static class CPDFFreetextAnnotationAttr extends CPDFAnnotationUndoAttr{
        private RectF area=new RectF();
        private String content="";
        private CPDFTextAttribute textAttribute;
        private Alignment alignment;
        private int alpha=0;
        private CPDFBorderStyle borderStyle;

        public CPDFFreetextAnnotationAttr(CPDFFreetextAnnotation annotation) {
            super(annotation);
            alpha=annotation.getAlpha();
            // Precondition: the annotation must have text attributes, since the result is cloned
            // directly.
            this.textAttribute=annotation.getFreetextDa().clone();
            alignment=annotation.getFreetextAlignment();
            area.set(annotation.getRect());
            content=annotation.getContent();
            if (annotation.getBorderStyle() != null) {
                borderStyle=annotation.getBorderStyle().clone();
            }
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annotation) {
            // Notifications are off for every setter below and back on at the end.
            annotation.needListener = false;
            super.applyAnnotationAttr(annotation);
            if (annotation instanceof CPDFFreetextAnnotation){
                CPDFFreetextAnnotation freetextAnnotation= (CPDFFreetextAnnotation) annotation;
                freetextAnnotation.setAlpha(alpha);
                freetextAnnotation.setFreetextDa(textAttribute);
                // The snapshot may hold ALIGNMENT_UNKNOW, which setFreetextAlignment refuses,
                // leaving the live alignment as it is.
                freetextAnnotation.setFreetextAlignment(alignment);
                freetextAnnotation.setContent(content);
                freetextAnnotation.setRect(area);
                // Passed even when null; setBorderStyle returns false for null and the current
                // style stays.
                freetextAnnotation.setBorderStyle(borderStyle);
            }
            annotation.needListener = true;
        }
    }


}
