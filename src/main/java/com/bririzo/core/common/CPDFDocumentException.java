/*
 * Carries an ErrType beside the message. The one-argument constructor uses the constant's name as
 * the message, so ErrType.FILE_NOT_FOUND gives the message "FILE_NOT_FOUND".
 */
package com.bririzo.core.common;

/**
 * Error of a document operation (save, save as, copy). A checked exception, kept apart from
 * IOException so that callers can catch both.
 */
public class CPDFDocumentException extends Exception {

    public enum ErrType {
        CANNOT_WRITE,
        FILE_NOT_FOUND,
        INVALID_PARAMETER,
        CANNOT_SAVEAS_CURRENTFILE
    }

    private final ErrType errType;

    public CPDFDocumentException(ErrType errType) {
        this(errType, errType.name());
    }

    public CPDFDocumentException(ErrType errType, String message) {
        super(message);
        this.errType = errType;
    }

    /**
     * Lets callers branch on the kind of failure while the message may hold IO text.
     */
    public ErrType getErrType() {
        return errType;
    }
}
