/*
 * Callback that reports a new reader colour mode, with a flag telling whether preferences
 * triggered it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

public interface IReaderModeCallback {
    void onReaderModeChanged(ReaderMode m, boolean fromPreferences);

    enum ReaderMode {
        Day,
        Night,
        Yellow,
        Green,
        Set
    }
}
