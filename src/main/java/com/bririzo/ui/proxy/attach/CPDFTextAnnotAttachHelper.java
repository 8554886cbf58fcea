/*
 * While the note tool is active, each release adds a text note to the page with its icon's
 * lower-left corner at the touch point. The note's appearance is built and it is shown without
 * focus. When the page view answers with a CPDFTextAnnotImpl, that implementation goes to
 * onAddTextAnnot.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFTextAnnotation;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.proxy.CPDFTextAnnotImpl;

/**
 * Places a text note where the page is tapped while the note tool is active, then hands it to
 * onAddTextAnnot (the host asks for its text there).
 */
public class CPDFTextAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    /** Size of a new note's icon, in page units. */
    private static final float NOTE_SIZE = 24f;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(CPDFAnnotation.Type.TEXT)) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            PointF point = toPage(e.getX(), e.getY());
            CPDFAnnotation annotation = page.addAnnot(CPDFAnnotation.Type.TEXT);
            if (annotation instanceof CPDFTextAnnotation) {
                CPDFTextAnnotation note = (CPDFTextAnnotation) annotation;
                // A touch at (50,100) gives left 50, top 124, right 74, bottom 100.
                note.setRect(new RectF(point.x, point.y + NOTE_SIZE, point.x + NOTE_SIZE, point.y));
                note.updateAp();
                CPDFBaseAnnotImpl<?> impl = pageView.addAnnotation(note, false);
                if (impl instanceof CPDFTextAnnotImpl) {
                    onAddTextAnnot((CPDFTextAnnotImpl) impl);
                }
            }
        }
        return true;
    }

    /**
     * Does nothing here; a subclass overrides it to act on the new note.
     */
    public void onAddTextAnnot(CPDFTextAnnotImpl textAnnotImpl) {
    }
}
