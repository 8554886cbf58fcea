/*
 * Callers work on annotations only through this contract. compare() matches entries that stand for
 * one page annotation, and getAnnotAttr() supplies the attributes to store. undo() and redo()
 * write stored attributes back on page pageIndex and report the result through Callback rather
 * than a return value.
 */
package unnamed;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;
import com.bririzo.core.undo.CPDFAnnotationChange;

/**
 * One annotation as the undo history (AnnotationUndoManager) holds it: its type, its attributes,
 * whether another entry stands for the same annotation, and putting stored attributes back.
 */
public interface AnnotationProxy {

    /** Told what an attribute undo or redo left: a new proxy (or null: this one) and its change. */
    interface Callback {
        void onResult(AnnotationProxy annot, CPDFAnnotationChange annotationChange);
    }

    CPDFAnnotation.Type getAnnotType();

    CPDFAnnotationUndoAttr getAnnotAttr();

    /** True when both stand for the same annotation of the page. */
    boolean compare(AnnotationProxy other);

    /** Releases the annotation (it is on no page any more). */
    void close();

    /**
     * attr is the state to restore; the outcome arrives through callback.
     */
    void undo(CPDFAnnotationUndoAttr attr, int pageIndex, boolean waitRender, Callback callback);

    void redo(CPDFAnnotationUndoAttr attr, int pageIndex, boolean waitRender, Callback callback);
}
