package com.bririzo.core.undo;

import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;

public class CPDFAnnotationChange {

    public enum Operation {
        //insert annotation
        INSERT,
        //remove annotation
        REMOVE,
        //change annotation attribute
        ATTRIBUTE,

        REMOVE_ALL
    }

    private final Operation operation;

    private final int affectPageIndex;

    private int annotIndex = -1;

    private CPDFAnnotationUndoAttr annotationAttr;

    public CPDFAnnotationChange(Operation operation, int affectPageIndex) {
        this.operation = operation;
        this.affectPageIndex = affectPageIndex;
    }

    public CPDFAnnotationChange(Operation operation, int affectPageIndex, CPDFAnnotationUndoAttr annotationAttr) {
        this.operation = operation;
        this.affectPageIndex = affectPageIndex;
        this.annotationAttr = annotationAttr;
    }

    public int getAffectPageIndex() {
        return affectPageIndex;
    }

    public int getAnnotIndex() {
        return annotIndex;
    }

    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return annotationAttr;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setAnnotIndex(int annotIndex) {
        this.annotIndex = annotIndex;
    }

    public void setAnnotationAttr(CPDFAnnotationUndoAttr annotationAttr) {
        this.annotationAttr = annotationAttr;
    }

    @Override
    public String toString() {
        return "" + annotationAttr;
    }
}
