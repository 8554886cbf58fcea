/*
 * Keeps released page views of one reader for reuse, creating a CPDFPageView for a CPDFReaderView
 * and a plain PageView otherwise. obtain only sets pageNum on the view it returns.
 */
package com.bririzo.ui.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycles the page views of a ReaderView (CPDFPageView for a CPDFReaderView).
 */
public class PageViewPool {

    private final ReaderView readerView;
    private final List<PageView> free = new ArrayList<>();

    public PageViewPool(ReaderView readerView) {
        this.readerView = readerView;
    }

    public PageView obtain(int pageNum) {
        PageView pageView;
        if (!free.isEmpty()) {
            // Last-in first-out: the most recently recycled view is reused first.
            pageView = free.remove(free.size() - 1);
        } else if (readerView instanceof CPDFReaderView) {
            pageView = new CPDFPageView(readerView.getContext());
        } else {
            pageView = new PageView(readerView.getContext());
        }
        pageView.pageNum = pageNum;
        return pageView;
    }

    public void recycle(PageView pageView) {
        // The contains check keeps a view from being pooled twice, which would let two obtain
        // calls hand out the same view.
        if (pageView != null && !free.contains(pageView)) {
            pageView.release();
            free.add(pageView);
        }
    }

    /**
     * Only free views are released; views currently handed out are not tracked here.
     */
    public void clear() {
        for (PageView pageView : free) {
            pageView.release();
        }
        free.clear();
    }
}
