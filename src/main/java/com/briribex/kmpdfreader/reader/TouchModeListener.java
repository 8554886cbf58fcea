/*
 * Callback that receives the reader view's new touch mode.
 */
package com.briribex.kmpdfreader.reader;

import com.bririzo.ui.reader.CPDFReaderView;

public interface TouchModeListener {
    void onTouchModeChanged(CPDFReaderView.TouchMode mode);
}
