/*
 * Handles a drag while the line tool is active: ACTION_DOWN stores the start point in page
 * coordinates, and ACTION_UP adds a LINE annotation from there to the lift point, styles it from
 * the reader's line attributes and redraws the page. Every event is consumed while the tool is
 * active.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.ui.attribute.CPDFLineAttr;

/**
 * Draws a line or arrow from where a drag starts to where it ends, with the reader's line
 * attributes.
 */
public class CPDFLineAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    /** Whether a magnifier shows while the line is drawn. */
    public static boolean enableShowMagnifier = false;

    /**
     * Non-null only between a down and its up; it links the two events of one drag.
     */
    private PointF start;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isCreating(CPDFAnnotation.Type.LINE)) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = toPage(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
                // An up with no recorded down adds nothing, so a drag that began before the tool
                // was active is ignored.
                if (start != null) {
                    PointF end = toPage(e.getX(), e.getY());
                    CPDFAnnotation annotation = page.addAnnot(CPDFAnnotation.Type.LINE);
                    if (annotation instanceof CPDFLineAnnotation) {
                        CPDFLineAnnotation line = (CPDFLineAnnotation) annotation;
                        CPDFLineAttr attr = readerView.getReaderAttribute().getAnnotAttribute().getLineAttr();
                        line.setLinePoints(start, end);
                        line.setLineType(attr.getHeadType(), attr.getTailType());
                        line.setBorderColor(attr.getBorderColor());
                        line.setBorderAlpha(attr.getBorderAlpha());
                        if (attr.getBorderStyle() != null) {
                            line.setBorderStyle(attr.getBorderStyle());
                        }
                        line.updateAp();
                        readerView.invalidateChildAp(pageView.getPageNum());
                    }
                    // Cleared even when addAnnot returned no line, so the next up needs a fresh
                    // down.
                    start = null;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
