package com.briribex.kmpdfreader.reader;

/**
 * Notified each time the reader view switches to another touch mode.
 */
public interface TouchModeListener {
    void onTouchModeChanged(KMPDFReaderView.TouchMode mode);
}
