/*
 * Contract for keyword search in the reader: set the query, list one page's matches, begin at a
 * match, step forward or back, and cancel to drop the current match.
 */
package com.bririzo.ui.textsearch;

import com.bririzo.core.page.CPDFTextRange;

import java.util.List;

/**
 * Text search over the reader's document: the query, the matches of a page, and stepping from
 * match to match (the reader shows the page of the current one).
 */
public interface ITextSearcher {

    void setSearchConfig(String keyword, int searchOptions);

    List<CPDFTextRange> searchKeyword(int pageIndex);

    void searchBegin(int pageIndex, int rangeIndex);

    void searchForward();

    void searchBackward();

    void cancelSearch();
}
