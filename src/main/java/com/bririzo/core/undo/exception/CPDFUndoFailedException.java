package com.bririzo.core.undo.exception;

public class CPDFUndoFailedException extends Exception{
    public CPDFUndoFailedException() {
    }

    public CPDFUndoFailedException(String message) {
        super(message);
    }
}
