/*
 * Base undo snapshot that copies type, title and flags from an annotation when it is built;
 * applyAnnotationAttr writes title and flags back, and subclasses call it from their own apply
 * before restoring their extra attributes.
 */
package com.bririzo.core.annotation;

/**
 * Undo snapshot of an annotation. The base part holds what every annotation has (type, title,
 * flags); each annotation's nested XxxAttr adds its own attributes and calls this one first.
 */
public class CPDFAnnotationUndoAttr {
    private final CPDFAnnotation.Type type;
    private final String title;
    private final int flags;

    public CPDFAnnotationUndoAttr(CPDFAnnotation annotation) {
        this.type = annotation.getType();
        this.title = annotation.getTitle();
        this.flags = annotation.getFlags();
    }

    public void applyAnnotationAttr(CPDFAnnotation annotation) {
        // A null title is not written back, so restoring never clears a title the annotation has
        // since gained.
        if (title != null) {
            annotation.setTitle(title);
        }
        annotation.setFlags(flags);
    }

    public CPDFAnnotation.Type getType() {
        return type;
    }
}
