/*
 * Acts only when the finger lifts: the touch point becomes the box's top-left corner in page
 * coordinates, and the reader's free-text attributes are applied. The new annotation then gets an
 * appearance, a proxy on the page view and an input box.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.ui.attribute.CPDFFreetextAttr;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;

/**
 * The free-text tool: a tap places a text box there in the reader's font, size, colour and
 * opacity, and opens its text input.
 */
public class CPDFFreetextAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(CPDFAnnotation.Type.FREETEXT)) {
            return false;
        }
        // While the tool is active, other actions are still reported as handled but change
        // nothing.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            PointF point = toPage(e.getX(), e.getY());
            CPDFFreetextAttr attr = readerView.getReaderAttribute().getAnnotAttribute().getFreetextAttr();
            CPDFAnnotation annotation = page.addAnnot(CPDFAnnotation.Type.FREETEXT);
            if (annotation instanceof CPDFFreetextAnnotation) {
                CPDFFreetextAnnotation freetext = (CPDFFreetextAnnotation) annotation;
                // The box is eight font sizes wide and one and a half high, with bottom below top
                // in page units; at the 24 fallback, a tap at (100, 700) gives left 100, top 700,
                // right 292 and bottom 664.
                float size = attr.getTextAttribute() == null ? 24f : attr.getTextAttribute().getFontSize();
                freetext.setRect(new RectF(point.x, point.y, point.x + size * 8, point.y - size * 1.5f));
                if (attr.getTextAttribute() != null) {
                    freetext.setFreetextDa(attr.getTextAttribute());
                }
                freetext.setAlpha(attr.getAlpha());
                if (attr.getAlignment() != null) {
                    freetext.setFreetextAlignment(attr.getAlignment());
                }
                freetext.updateAp();
                // updateAp runs before the proxy is made, so the page shows the styled empty box;
                // the input box then edits through that proxy.
                CPDFBaseAnnotImpl<?> impl = pageView.addAnnotation(freetext, false);
                pageView.createInputBox(impl);
            }
        }
        return true;
    }
}
