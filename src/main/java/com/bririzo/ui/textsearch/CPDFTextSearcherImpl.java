package com.bririzo.ui.textsearch;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextPage;
import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextSearcher;
import com.bririzo.ui.reader.ReaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reader's text search, on the engine's CPDFTextSearcher, page by page.
 */
public class CPDFTextSearcherImpl implements ITextSearcher {

    private final ReaderView readerView;
    private String keyword;
    private int searchOptions;
    private int pageIndex = -1;
    private int rangeIndex = -1;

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
            while ((range = searcher.findNext()) != null && range.length > 0) {
                ranges.add(range);
            }
            searcher.findClose();
        }
        return ranges;
    }

    @Override
    public void searchBegin(int pageIndex, int rangeIndex) {
        this.pageIndex = pageIndex;
        this.rangeIndex = rangeIndex;
        readerView.setDisplayPageIndex(pageIndex);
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
        int page = pageIndex < 0 ? readerView.getPageNum() : pageIndex;
        int index = rangeIndex + direction;
        for (int tried = 0; tried <= count; tried++) {
            List<CPDFTextRange> ranges = searchKeyword(page);
            if (index < 0) {
                index = ranges.size() - 1;
            }
            if (index >= 0 && index < ranges.size()) {
                searchBegin(page, index);
                return;
            }
            page = ((page + direction) % count + count) % count;
            index = direction > 0 ? 0 : -1;
        }
    }

    @Override
    public void cancelSearch() {
        pageIndex = -1;
        rangeIndex = -1;
    }
}
