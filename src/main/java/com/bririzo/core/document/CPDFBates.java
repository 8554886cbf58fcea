/*
 * Holds only the engine handle, which the private constructor sets once.
 */
package com.bririzo.core.document;

/** Bates numbering of a document (engine handle; created by CPDFDocument.getBates). */
public class CPDFBates {
    private long batesPtr;

    private CPDFBates(long batesPtr) {
        this.batesPtr = batesPtr;
    }
}
