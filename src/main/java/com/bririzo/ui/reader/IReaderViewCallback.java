/*
 * Hosts implement these; CPDFReaderView calls onTapMainDocArea when a browse-mode tap hits no page
 * that consumes it.
 */
package com.bririzo.ui.reader;

/**
 * Page and scroll events of a reader view.
 */
public interface IReaderViewCallback {

    void onTapMainDocArea();

    void onMoveToChild(int pageIndex);

    void onEndScroll();

    void onScrolling();

    void onRecordLastJumpPageNum(int pageIndex);
}
