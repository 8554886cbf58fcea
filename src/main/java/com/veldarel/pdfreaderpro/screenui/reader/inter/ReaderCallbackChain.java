/*
 * Lets a caller register reader callbacks one after another, each call returning a chain for
 * further calls.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

public interface ReaderCallbackChain {
    ReaderCallbackChain withCallback(ReaderCallback callback);
}
