/*
 * Proxy for one annotation on a page view: onInit binds it and computes its area, onSingleTapUp
 * tests taps against that area, and refresh redraws the page. As the undo history's proxy it
 * reports the annotation's type and attributes and compares by the underlying annotation. On undo
 * or redo it reapplies a stored attribute set to the same annotation and redraws.
 */
package com.bririzo.ui.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

import unnamed.AnnotationProxy;

/**
 * One annotation on a shown page: the annotation, the reader and page view it sits on, its page,
 * and its area. Subclasses answer taps and draw it. The undo history holds it as its proxy.
 */
public class CPDFBaseAnnotImpl<T extends CPDFAnnotation> implements AnnotationProxy {

    protected ReaderView readerView;
    protected PageView pageView;
    protected CPDFPage page;
    protected RectF area;
    protected T annotation;

    /**
     * The cast to T is unchecked, so an annotation of the wrong class for a subclass fails only
     * where subclass code first uses it as T.
     */
    @SuppressWarnings("unchecked")
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        this.readerView = readerView;
        this.pageView = pageView;
        this.page = page;
        this.annotation = (T) annot;
        // With a null annotation, area is not touched and keeps its previous value.
        if (annot != null) {
            // A null rect leaves area null, and a page with no size gets an unconverted copy of
            // the rect.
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

    /** A tap inside the annotation (page's unzoomed view units): the reader's context menu for it shows. */
    public boolean onSingleTapUp(float x, float y) {
        // Every check must pass before the menu is considered; x and y must be in the same
        // unzoomed units as area, or hits land in the wrong place.
        if (area == null || !area.contains(x, y) || annotation == null || !annotation.isValid()
                || !(readerView instanceof CPDFReaderView) || !(pageView instanceof CPDFPageView)) {
            return false;
        }
        IContextMenuShowListener listener = ((CPDFReaderView) readerView).getContextMenuShowListener();
        // Without a listener the tap is reported as unhandled, so the caller can pass it on.
        if (listener == null) {
            return false;
        }
        listener.showContextMenu((CPDFPageView) pageView, this, area, IContextMenuShowListener.ContextMenuType.Edit);
        return true;
    }

    public RectF getArea() {
        return area;
    }

    /** Redraws the page the annotation sits on. */
    public void refresh() {
        // Forces a high-quality appearance redraw of the page view, then asks the reader to
        // refresh that page's child appearances by page number.
        if (pageView != null) {
            pageView.setForceUpdateHQAp(true);
            pageView.invalidate();
        }
        if (readerView != null && pageView != null) {
            readerView.invalidateChildAp(pageView.getPageNum());
        }
    }

    @Override
    public CPDFAnnotation.Type getAnnotType() {
        // An absent annotation reports UNKNOWN instead of throwing.
        return annotation == null ? CPDFAnnotation.Type.UNKNOWN : annotation.getType();
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotAttr() {
        // A missing or invalid annotation yields null, so the history gets no attributes for it.
        return annotation == null || !annotation.isValid() ? null : annotation.getAnnotationAttr();
    }

    @Override
    public boolean compare(AnnotationProxy other) {
        // Equal only when both proxies wrap non-null annotations that equal reports as the same,
        // so two proxies made for one annotation compare equal.
        return other instanceof CPDFBaseAnnotImpl && annotation != null
                && ((CPDFBaseAnnotImpl<?>) other).annotation != null
                && annotation.equal(((CPDFBaseAnnotImpl<?>) other).annotation);
    }

    @Override
    public void close() {
        if (annotation != null) {
            annotation.close();
        }
    }

    /** Puts the stored attributes back on the annotation; it stays this proxy. */
    @Override
    public void undo(CPDFAnnotationUndoAttr attr, int pageIndex, boolean waitRender, Callback callback) {
        // Only a valid annotation gets the attributes; its appearance is rebuilt with updateAp
        // before refresh, so the redraw shows the restored state.
        if (attr != null && annotation != null && annotation.isValid()) {
            annotation.applyAnnotationAttr(attr);
            annotation.updateAp();
            refresh();
        }
        if (callback != null) {
            // The callback runs with two nulls whenever one is given, even if nothing was applied,
            // so the history is not left waiting.
            callback.onResult(null, null);
        }
    }

    @Override
    public void redo(CPDFAnnotationUndoAttr attr, int pageIndex, boolean waitRender, Callback callback) {
        // Redo takes the same step as undo: whichever stored attribute set the history passes is
        // applied.
        undo(attr, pageIndex, waitRender, callback);
    }
}
