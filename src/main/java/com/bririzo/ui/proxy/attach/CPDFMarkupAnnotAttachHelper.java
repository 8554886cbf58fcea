/*
 * Turns a drag across a page into a text markup while the reader is adding annotations and the
 * focused type is highlight, underline, strikeout or squiggly. The press point is kept in page
 * coordinates. On release, the page view selects the text between the press point and the release
 * point and marks that selection up with the matching kind. The press point is then dropped.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.ui.reader.CPDFPageView;

/**
 * The highlight, underline, strikeout and squiggly tools: the text a drag runs over is marked up
 * with the focused kind.
 */
public class CPDFMarkupAnnotAttachHelper extends CPDFBaseAnnotAttachHelper {

    private PointF start;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        CPDFPageView.SelectFuncType func = funcType();
        // Any other tool or mode returns false, so the touch is left to other handlers. From here
        // on every event, moves included, is consumed.
        if (func == null || page == null || readerView.getTouchMode() != com.bririzo.ui.reader.CPDFReaderView.TouchMode.ADD_ANNOT) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = toPage(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (start != null) {
                    PointF end = toPage(e.getX(), e.getY());
                    if (pageView.selectTextBetween(start, end)) {
                        pageView.operateSelections(func);
                    }
                    start = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps the focused annotation type to the page view's selection operation. Any other type
     * gives null, which turns this helper off for the touch.
     */
    private CPDFPageView.SelectFuncType funcType() {
        if (readerView == null) {
            return null;
        }
        CPDFAnnotation.Type type = readerView.getCurrentFocusedType();
        switch (type) {
            case HIGHLIGHT:
                return CPDFPageView.SelectFuncType.HIGHLIGHT;
            case UNDERLINE:
                return CPDFPageView.SelectFuncType.UNDERLINE;
            case STRIKEOUT:
                return CPDFPageView.SelectFuncType.STRIKEOUT;
            case SQUIGGLY:
                return CPDFPageView.SelectFuncType.SQUIGGLY;
            default:
                return null;
        }
    }
}
