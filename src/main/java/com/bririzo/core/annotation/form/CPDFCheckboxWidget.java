/*
 * Checkbox form field whose checked state lives in the engine behind annotPtr; it is read and
 * written through native calls, each guarded by isValid(). For undo, getAnnotationAttr snapshots
 * title, flags and rectangle, and applying that snapshot writes them back with listening switched
 * off.
 */
package com.bririzo.core.annotation.form;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;

/** Checkbox form field. */
public class CPDFCheckboxWidget extends CPDFWidget {

    private CPDFCheckboxWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_CheckBox);
    }

    public boolean isChecked() {
        // An invalid widget reads as unchecked, and setChecked on one returns false, without
        // reaching the native call.
        if (!isValid()) {
            return false;
        }
        return nativeIsChecked(annotPtr);
    }

    public boolean setChecked(boolean checked) {
        if (!isValid()) {
            return false;
        }
        return nativeSetChecked(annotPtr, checked);
    }

    private native boolean nativeIsChecked(long annotPtr);

    private native boolean nativeSetChecked(long annotPtr, boolean checked);

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFCheckboxWidgetAttr(this);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        // Delegates to the snapshot, whose own type check decides whether anything is restored.
        attr.applyAnnotationAttr(this);
    }

    /** Undo snapshot: the rectangle. */
    public static class CPDFCheckboxWidgetAttr extends CPDFAnnotationUndoAttr {
        private final RectF area = new RectF();

        public CPDFCheckboxWidgetAttr(CPDFCheckboxWidget widget) {
            super(widget);
            // The rectangle's values are copied into the snapshot's own RectF, so later moves of
            // the widget do not change the snapshot.
            area.set(widget.getRect());
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annot) {
            // The snapshot is applied only to checkboxes; any other annotation is left untouched.
            if (annot instanceof CPDFCheckboxWidget) {
                CPDFWidget widget = (CPDFWidget) annot;
                // Title, flags and rectangle are all written with listening switched off, and it
                // is switched on again only after all three.
                widget.setNeedListen(false);
                super.applyAnnotationAttr(annot);
                widget.setRect(area);
                widget.setNeedListen(true);
            }
        }
    }
}
