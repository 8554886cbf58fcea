package com.bririzo.core.undo.exception;

public class CPDFRedoFailedException extends Exception{
    public CPDFRedoFailedException() {
    }

    public CPDFRedoFailedException(String message) {
        super(message);
    }
}
