/*
 * The host implements this to show or handle each ErrorId the reader view passes to onError, such
 * as a page without text.
 */
package com.bririzo.ui.reader;

/**
 * Errors the reader view reports to its host instead of showing them itself.
 */
public interface IPDFErrorMessageCallback {

    enum ErrorId {
        NO_TEXT_ON_PAGE, CANNOT_EDIT, NO_EMAIL_APP, NO_BROWSE_APP, INVALID_LINK, NOT_IN_PDFEIT_MODE
    }

    void onError(ErrorId errorId);
}
