/*
 * Turns a drag into a link rectangle in page coordinates: down records the start, and up spans the
 * rectangle to the lift point. If the rectangle has area, a LINK annotation is added with that
 * rect and passed to setLinkAction.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.page.CPDFPage;

/**
 * The link tool: a drag over the page marks the link's area; the new link annotation then goes
 * to setLinkAction, where the host asks for its target.
 */
public class CPDFLinkAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    /**
     * Holds the same page as the inherited page field; setPDFPage updates both together.
     */
    protected CPDFPage tpdfPage;
    private PointF start;

    @Override
    public void setPDFPage(CPDFPage page) {
        super.setPDFPage(page);
        this.tpdfPage = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(CPDFAnnotation.Type.LINK)) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = toPage(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (start != null) {
                    PointF end = toPage(e.getX(), e.getY());
                    // The larger y becomes the top, as in the free-text tool; a drag from (50,
                    // 100) to (200, 40) gives left 50, top 100, right 200 and bottom 40.
                    RectF area = new RectF(Math.min(start.x, end.x), Math.max(start.y, end.y),
                            Math.max(start.x, end.x), Math.min(start.y, end.y));
                    start = null;
                    // Height is taken as top minus bottom because this rect's top is the larger
                    // value; a tap, or a purely horizontal or vertical drag, gives zero and adds
                    // no link.
                    if (area.width() > 0 && area.top - area.bottom > 0) {
                        CPDFAnnotation annotation = page.addAnnot(CPDFAnnotation.Type.LINK);
                        if (annotation instanceof CPDFLinkAnnotation) {
                            annotation.setRect(area);
                            setLinkAction((CPDFLinkAnnotation) annotation);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A new link whose target is still to be set. */
    public void setLinkAction(CPDFLinkAnnotation link) {
    }
}
