/*
 * Wraps an engine handle for a signature form field. It asks the engine whether the field is
 * signed, fetches its signature through a document, and checks whether a given signature belongs
 * to this widget. Every call checks its handles first and returns false or null without reaching
 * the engine. For undo, CPDFSignatureWidgetAttr records the widget rectangle and restores it with
 * change listening switched off.
 */
package com.bririzo.core.annotation.form;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.signature.CPDFSignature;
/** Signature form field. */
public class CPDFSignatureWidget extends CPDFWidget {

    /**
     * Private, so the widget type is always fixed to signature fields.
     */
    private CPDFSignatureWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_SignatureFields);
    }

    public boolean isSigned() {
        if (!isValid()) {
            return false;
        }
        return nativeIsSigned(annotPtr);
    }

    /**
     * Returns null when this widget, the document or its handle is not valid; the engine needs
     * both handles.
     */
    public CPDFSignature getSignature(CPDFDocument document) {
        if (!isValid() || document == null || !document.isValid()) {
            return null;
        }
        return nativeGetSignature(document.getDocPtr(), annotPtr);
    }

    /**
     * A null or invalid signature gives false without calling the engine.
     */
    public boolean checkSignatureToWidget(CPDFSignature signature) {
        if (!isValid() || signature == null || !signature.isValid()) {
            return false;
        }
        return nativeCheckSignatureToWidget(annotPtr, signature.getSignaturePtr());
    }

    private native boolean nativeIsSigned(long annotPtr);

    private native CPDFSignature nativeGetSignature(long docPtr, long annotPtr);

    private native boolean nativeCheckSignatureToWidget(long annotPtr, long signaturePtr);

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        // The snapshot is taken at call time; later edits to the widget do not change it.
        return new CPDFSignatureWidgetAttr(this);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    /** Undo snapshot: the rectangle. */
    public static class CPDFSignatureWidgetAttr extends CPDFAnnotationUndoAttr {
        /**
         * Filled with set, so it holds its own copy of the edge values rather than sharing the
         * widget's rect.
         */
        private final RectF area = new RectF();

        public CPDFSignatureWidgetAttr(CPDFSignatureWidget widget) {
            super(widget);
            area.set(widget.getRect());
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annot) {
            // Annotations of any other type are ignored without error.
            if (annot instanceof CPDFSignatureWidget) {
                CPDFWidget widget = (CPDFWidget) annot;
                // The base attributes are restored first, then the rectangle, and both happen
                // while listening is off.
                widget.setNeedListen(false);
                super.applyAnnotationAttr(annot);
                widget.setRect(area);
                widget.setNeedListen(true);
            }
        }
    }
}
