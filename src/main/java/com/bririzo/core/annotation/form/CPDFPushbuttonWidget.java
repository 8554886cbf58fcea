/*
 * Pushbutton form field with no state beyond the annotation's own. For undo, getAnnotationAttr
 * snapshots title, flags and rectangle, and applying that snapshot writes them back with listening
 * switched off.
 */
package com.bririzo.core.annotation.form;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;

/** Pushbutton form field. */
public class CPDFPushbuttonWidget extends CPDFWidget {

    private CPDFPushbuttonWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_PushButton);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new CPDFPushbuttonWidgetAttr(this);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        // Delegates to the snapshot, whose own type check decides whether anything is restored.
        attr.applyAnnotationAttr(this);
    }

    /** Undo snapshot: the rectangle. */
    public static class CPDFPushbuttonWidgetAttr extends CPDFAnnotationUndoAttr {
        private final RectF area = new RectF();

        public CPDFPushbuttonWidgetAttr(CPDFPushbuttonWidget widget) {
            super(widget);
            // The rectangle's values are copied into the snapshot's own RectF, so later moves of
            // the widget do not change the snapshot.
            area.set(widget.getRect());
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annot) {
            // The snapshot is applied only to pushbuttons; any other annotation is left untouched.
            if (annot instanceof CPDFPushbuttonWidget) {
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
