/*
 * Two callbacks: one with the annotation's pointer and its snapshot from before the change, one
 * with the changed annotation itself, both with the page number.
 */
package com.bririzo.core.annotation;

/** Told when an annotation's attributes change (for undo history). */
public interface OnAnnotationChangedListener {
    void onAnnotationChanged(long annotPtr, CPDFAnnotationUndoAttr before, int pageNum);

    void onAnnotationChanged(CPDFAnnotation annotation, int pageNum);
}
