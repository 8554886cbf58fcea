/*
 * Base of the creation tools. onInit and setPDFPage must both have run before touch handling does
 * anything: isCreating reports false while the reader view or page is missing, and toPage
 * dereferences both page and pageView. Subclasses call isCreating first and convert touch points
 * with toPage.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;

/**
 * Common part of the attach helpers: the reader and page view, the page, and whether a touch
 * should create an annotation of the helper's type (adding annotations, that type focused).
 */
public abstract class CPDFBaseAnnotAttachHelper implements IAnnotAttachHelper {

    protected CPDFReaderView readerView;
    protected CPDFPageView pageView;
    protected CPDFPage page;

    @Override
    public void onInit(CPDFReaderView readerView, CPDFPageView pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
    }

    @Override
    public void setPDFPage(CPDFPage page) {
        this.page = page;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    /**
     * True only in ADD_ANNOT mode with this type focused, so a subclass returns false early and
     * the touch goes elsewhere.
     */
    protected boolean isCreating(CPDFAnnotation.Type type) {
        return readerView != null && page != null
                && readerView.getTouchMode() == CPDFReaderView.TouchMode.ADD_ANNOT
                && readerView.getCurrentFocusedType() == type;
    }

    /** A point of the page view in page coordinates. */
    protected PointF toPage(float x, float y) {
        // Uses the view's current width and height as the page's displayed size, so the result
        // follows the current zoom.
        return page.convertPointToPage(false, pageView.getWidth(), pageView.getHeight(), new PointF(x, y));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
