/*
 * Callback that reports a reader failure as one of a fixed set of ids, such as no paste content or
 * an invalid link.
 */
package com.briribex.kmpdfreader.reader;

public interface IPDFErrorMessageCallback {
    void onErrorMessage(ErrorId errorId);

    enum ErrorId {
        NO_EMAIL_APP,
        NO_BROWSE_APP,
        NO_CONTENT_TO_PASTE,
        INVALID_LINK,
        NO_TEXT_ON_PAGE,
        CANNOT_EDIT
    }
}
