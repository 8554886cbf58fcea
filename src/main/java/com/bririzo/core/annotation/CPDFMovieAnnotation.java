package com.bririzo.core.annotation;

/**
 * Represents a movie annotation in a PDF document.
 * It keeps no undo attributes.
 */
public class CPDFMovieAnnotation extends CPDFAnnotation {

    private CPDFMovieAnnotation(long annotPtr) {
        super(annotPtr, Type.MOVIE);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr cpdfAnnotationUndoAttr) {

    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        // Callers must handle a null snapshot.
        return null;
    }

    @Override
    public String loadRichMediaSource(String name, String path) {
        return super.loadRichMediaSource(name, path);
    }
}
