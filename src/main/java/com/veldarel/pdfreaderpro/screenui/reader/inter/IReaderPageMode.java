/*
 * Callback that reports a switch among four page layouts: vertical or horizontal, single or
 * continuous.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

public interface IReaderPageMode {
    void onPageModeChanged(PageMode m);

    enum PageMode {
        Vertical_Continuous,
        Vertical_Single,
        Horizontal_Single,
        Horizontal_Continuous
    }
}
