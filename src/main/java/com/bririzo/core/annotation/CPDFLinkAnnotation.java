package com.bririzo.core.annotation;

import android.graphics.RectF;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.action.CPDFAction;
import com.bririzo.core.utils.RectUtils;

/**
 *  Represents a link annotation in a PDF document.
 */
public class CPDFLinkAnnotation extends CPDFAnnotation {

    /**
     * Cached action, lazily loaded. It is owned by this annotation and closed on replacement or in
     * close().
     */
    private CPDFAction action;
    /**
     * Field initializers run after super(...) returns, so the base rect can be read here.
     */
    private RectF area = super.getRect();

    private CPDFLinkAnnotation(long annotPtr) {
        super(annotPtr, Type.LINK);
    }

    /**
     * Gets the destination of this link.
     */
    public CPDFDestination getDestination(CPDFDocument cpdfDocument) {
        return nativeGetDestination(annotPtr, cpdfDocument);
    }

    /**
     * Sets the destination of this link.
     */
    public boolean setDestination(CPDFDocument cpdfDocument, CPDFDestination destination) {
        return nativeSetDestination(annotPtr, cpdfDocument,
                destination.getPageIndex(),
                destination.getPosition_x(),
                destination.getPosition_y(),
                destination.getZoom());
    }

    /**
     * Gets the CPDFAction object of this link.
     * @return Obtained the CPDFAction object. The return result may be null.
     */
    public CPDFAction getLinkAction() {
        // The action is fetched once and cached. A null result is not cached, so the next call
        // asks the native layer again.
        if (action == null) {
            action = nativeGetLinkAction(annotPtr);
        }
        return action;
    }

    /**
     * Sets the CPDFAction object of this link.
     * @return True if successful, otherwise false.
     */
    public boolean setLinkAction(CPDFAction action) {
        boolean isSuccess =  nativeSetLinkAction(annotPtr, action);
        // On success the previous cached action is closed and the passed one takes its place. From
        // then on this annotation closes it.
        if (isSuccess) {
            if (this.action != null && this.action != action) {
                this.action.close();
            }
            this.action = action;
        }
        return isSuccess;
    }

    /**
     * Gets the bounding rectangle of the annotation, in PDF coordinates.
     * @return Obtained the rectangle of the annotation.
     */
    @Override
    public RectF getRect() {
        return this.area;
    }

    /**
     * Sets the bounding rectangle of the annotation, in PDF coordinates.
     * @return True if successful, otherwise false.
     */
    @Override
    public boolean setRect(RectF rectF) {

        if (null == rectF) {
            return false;
        }

        if (!RectUtils.compareInteger(rectF, this.area)) {

            if ( onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, this.pdfPage.getPageNum());
            }
        }

        boolean isSuccess = super.setRect(rectF);
        if (isSuccess) {
            this.area.set(rectF);
        }
        return isSuccess;
    }

    @Override
    public void close() {
        // The action is released and cleared before the base class closes the annotation.
        if (action != null) {
            action.close();
            action = null;
        }
        super.close();
    }

    private native CPDFDestination nativeGetDestination(long annotPtr, CPDFDocument cpdfDocument);

    private native boolean nativeSetDestination(long annotPtr, CPDFDocument cpdfDocument, int pageIndex, float x, float y, float zoom);

    private native CPDFAction nativeGetLinkAction(long annotPtr);

    private native boolean nativeSetLinkAction(long annotPtr, CPDFAction action);

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr cpdfAnnotationUndoAttr) {
        cpdfAnnotationUndoAttr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFLinkAnnotationAttr(this);
    }

    /**
     * Undo snapshot of a link annotation; it keeps only a copy of the rectangle.
     */
    public static class CPDFLinkAnnotationAttr extends CPDFAnnotationUndoAttr {

        private RectF area;

        public CPDFLinkAnnotationAttr(CPDFLinkAnnotation annotation) {
            super(annotation);
            area = new RectF();
            area.set(annotation.getRect());
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation cpdfAnnotation) {
            // Listeners are off during the restore, so it fires no change events, then set back to
            // true.
            cpdfAnnotation.needListener = false;
            super.applyAnnotationAttr(cpdfAnnotation);
            if (cpdfAnnotation instanceof CPDFLinkAnnotation) {
                CPDFLinkAnnotation cpdfAttachmentAnnotation = (CPDFLinkAnnotation) cpdfAnnotation;
                cpdfAttachmentAnnotation.setRect(area);
            }
            cpdfAnnotation.needListener = true;
        }
    }
}
