/*
 * The three signals a host implements to follow the page-size pass: started, failed, finished.
 */
package com.bririzo.ui.reader;

/**
 * Progress of the page-size pass that ReaderView runs when a document is set.
 */
public interface IDocumentStatusCallback {

    void onLoading();

    void onLoadFailed();

    void onLoadComplete();
}
