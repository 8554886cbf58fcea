/*
 * Wraps a native reply annotation whose undo snapshot holds only base-class state. Passing a
 * CPDFReplyAnnotation selects the more specific of the two snapshot constructors, which behave
 * identically.
 */
package com.bririzo.core.annotation;

public class CPDFReplyAnnotation extends CPDFAnnotation{

    public CPDFReplyAnnotation(long annotPtr) {
        super(annotPtr, Type.REPLY);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFReplyAnnotationAttr(this);
    }

    public static class CPDFReplyAnnotationAttr extends CPDFAnnotationUndoAttr{

        public CPDFReplyAnnotationAttr(CPDFAnnotation annot) {
            super(annot);
        }

        public CPDFReplyAnnotationAttr(CPDFReplyAnnotation annot) {
            super(annot);
        }
    }
}
