package com.bririzo.ui.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * One annotation on a shown page: the annotation, the reader and page view it sits on, its page,
 * and its area. Subclasses answer taps and draw it.
 */
public class CPDFBaseAnnotImpl<T extends CPDFAnnotation> {

    protected ReaderView readerView;
    protected PageView pageView;
    protected CPDFPage page;
    protected RectF area;
    protected T annotation;

    @SuppressWarnings("unchecked")
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        this.readerView = readerView;
        this.pageView = pageView;
        this.page = page;
        this.annotation = (T) annot;
        if (annot != null) {
            RectF rect = annot.getRect();
            RectF size = page == null ? null : page.getSize();
            // The area is kept in the page's unzoomed view units: PDF points, y from the top.
            area = rect == null ? null : size == null ? new RectF(rect)
                    : page.convertRectFromPage(false, size.width(), size.height(), rect);
        }
    }

    public T onGetAnnotation() {
        return annotation;
    }

    public void onDraw(Context context, Canvas canvas, float scale) {
    }

    public boolean onSingleTapUp(float x, float y) {
        return false;
    }

    public RectF getArea() {
        return area;
    }

    /** Redraws the page the annotation sits on. */
    public void refresh() {
        if (pageView != null) {
            pageView.setForceUpdateHQAp(true);
            pageView.invalidate();
        }
        if (readerView != null && pageView != null) {
            readerView.invalidateChildAp(pageView.getPageNum());
        }
    }
}
