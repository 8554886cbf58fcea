/*
 * Represents a form widget of unrecognised type that has no state beyond the base widget; its undo
 * snapshot records only the bounding box and restores it with change notifications switched off.
 */
package com.bririzo.core.annotation.form;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;

/**
 * CPDFUnkownWidget
 *
 */
public class CPDFUnkownWidget extends CPDFWidget {

    private CPDFUnkownWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_Unknown);
    }


    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new TPDFUnkownWidgetAttr(this);
    }


    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }


    public static class TPDFUnkownWidgetAttr extends CPDFAnnotationUndoAttr {
        private final RectF area = new RectF();

        public TPDFUnkownWidgetAttr(CPDFUnkownWidget widget) {
            super(widget);
            // The box is copied because getRect returns the widget's live area object.
            area.set(widget.getRect());
        }

        public void applyAnnotationAttr(CPDFAnnotation annot) {
            if (annot instanceof CPDFUnkownWidget) {
                CPDFWidget widget = (CPDFWidget) annot;
                // Listening is off during the replay so the restore sends no change notification,
                // then it is switched back on.
                widget.setNeedListen(false);
                super.applyAnnotationAttr(annot);
                widget.setRect(area);
                widget.setNeedListen(true);
            }
        }
    }
}
