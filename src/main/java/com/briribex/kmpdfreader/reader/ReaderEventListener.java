/*
 * Callbacks for page selection, scroll direction, zoom start and end, and document load.
 */
package com.briribex.kmpdfreader.reader;

public interface ReaderEventListener {
    void onPageSelected(int pageNum);
    void onPageScrolled(int scrollDirection);
    void onZoomStarted();
    void onZoomEnded();
    void onDocumentLoaded();
}
