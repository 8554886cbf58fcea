package com.bririzo.core.undo;

import androidx.annotation.NonNull;

import com.bririzo.core.annotation.CPDFAnnotation;

public interface OnUndoHistoryChangeListener {

    /**
     * Called when the undo history changed
     * @param operation Annotation operation
     * @param annotationType Affect Annotation type
     */
    void onUndoHistoryChanged(@NonNull CPDFUndoManager undoManager, CPDFAnnotationChange.Operation operation, CPDFAnnotation.Type annotationType);
}
