/*
 * Finds keyword matches one page at a time, with a fresh CPDFTextSearcher for each call, and keeps
 * the current match as a page index, an index into that page's matches and the matched range
 * itself. searchBegin and the forward and backward steps all end in focus, which records the match
 * and makes the reader show its page. getFocusedRects turns the stored range into per-line boxes.
 * Matches are not cached, so every step searches the pages it visits again.
 */
package com.bririzo.ui.textsearch;

import android.graphics.RectF;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextPage;
import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextSearcher;
import com.bririzo.core.page.CPDFTextSelection;
import com.bririzo.ui.reader.ReaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reader's text search, on the engine's CPDFTextSearcher, page by page. The current match is
 * the one the page views mark.
 */
public class CPDFTextSearcherImpl implements ITextSearcher {

    private final ReaderView readerView;
    private String keyword;
    private int searchOptions;
    /**
     * pageIndex and rangeIndex of -1 mean no current match, and step then starts from the reader's
     * page.
     */
    private int pageIndex = -1;
    private int rangeIndex = -1;
    private CPDFTextRange focusedRange;

    public CPDFTextSearcherImpl(ReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void setSearchConfig(String keyword, int searchOptions) {
        this.keyword = keyword;
        this.searchOptions = searchOptions;
        pageIndex = -1;
        rangeIndex = -1;
    }

    @Override
    public List<CPDFTextRange> searchKeyword(int pageIndex) {
        CPDFDocument document = readerView.getPDFDocument();
        // A missing document, an empty keyword or a page out of range gives an empty list without
        // searching.
        if (document == null || keyword == null || keyword.isEmpty()
                || pageIndex < 0 || pageIndex >= document.getPageCount()) {
            return Collections.emptyList();
        }
        CPDFPage page = document.pageAtIndex(pageIndex);
        CPDFTextPage textPage = page == null ? null : page.getTextPage();
        List<CPDFTextRange> ranges = new ArrayList<>();
        CPDFTextSearcher searcher = new CPDFTextSearcher();
        if (searcher.findStart(textPage, keyword, 0, searchOptions)) {
            CPDFTextRange range;
            // Collection stops at the first null or zero-length range; findClose runs only after
            // findStart succeeded.
            while ((range = searcher.findNext()) != null && range.length > 0) {
                ranges.add(range);
            }
            searcher.findClose();
        }
        return ranges;
    }

    @Override
    public void searchBegin(int pageIndex, int rangeIndex) {
        focus(pageIndex, rangeIndex, searchKeyword(pageIndex));
    }

    private void focus(int pageIndex, int rangeIndex, List<CPDFTextRange> ranges) {
        this.pageIndex = pageIndex;
        this.rangeIndex = rangeIndex;
        // An index outside the list leaves no focused range, but the reader still moves to the
        // page.
        focusedRange = rangeIndex >= 0 && rangeIndex < ranges.size() ? ranges.get(rangeIndex) : null;
        readerView.setDisplayPageIndex(pageIndex);
    }

    /** The boxes (page space) of the current match when it is on page [pageIndex], else none. */
    public List<RectF> getFocusedRects(int pageIndex) {
        CPDFDocument document = readerView.getPDFDocument();
        if (focusedRange == null || pageIndex != this.pageIndex || document == null) {
            return Collections.emptyList();
        }
        CPDFPage page = document.pageAtIndex(pageIndex);
        CPDFTextPage textPage = page == null ? null : page.getTextPage();
        // One box per text line the match spans, so a match wrapping onto a second line yields two
        // rects.
        CPDFTextSelection[] selections = textPage == null ? null : textPage.getSelectionsByLineForRange(focusedRange);
        List<RectF> rects = new ArrayList<>();
        if (selections != null) {
            for (CPDFTextSelection selection : selections) {
                rects.add(selection.getRectF());
            }
        }
        return rects;
    }

    @Override
    public void searchForward() {
        step(1);
    }

    @Override
    public void searchBackward() {
        step(-1);
    }

    /** Moves to the next (1) or previous (-1) match, across pages, wrapping at the ends. */
    private void step(int direction) {
        CPDFDocument document = readerView.getPDFDocument();
        if (document == null || keyword == null || keyword.isEmpty()) {
            return;
        }
        int count = document.getPageCount();
        // With no current match the step starts on the reader's page, and forward then begins at
        // index 0.
        int page = pageIndex < 0 ? readerView.getPageNum() : pageIndex;
        int index = rangeIndex + direction;
        // count + 1 tries let the search come round to the starting page again: with 3 pages,
        // going forward from page 2 looks at pages 2, 0, 1 and then 2.
        for (int tried = 0; tried <= count; tried++) {
            List<CPDFTextRange> ranges = searchKeyword(page);
            // An index of -1 stands for the last match of the page being looked at.
            if (index < 0) {
                index = ranges.size() - 1;
            }
            if (index >= 0 && index < ranges.size()) {
                focus(page, index, ranges);
                return;
            }
            // Wraps both ways: with 5 pages, going back from page 0 gives (-1 % 5 + 5) % 5 = 4,
            // and going forward from page 4 gives 0.
            page = ((page + direction) % count + count) % count;
            // Forward enters a page at its first match, backward at its last.
            index = direction > 0 ? 0 : -1;
        }
    }

    @Override
    public void cancelSearch() {
        // The keyword and options are kept, so a later step restarts from the reader's page with
        // the same query.
        pageIndex = -1;
        rangeIndex = -1;
        focusedRange = null;
    }
}
