/*
 * Fixes the markup type to UNDERLINE; its only constructor is private and takes the engine's
 * annotation pointer.
 */
package com.bririzo.core.annotation;

/** Underline text markup; the engine creates it for annotations of type UNDERLINE. */
public class CPDFUnderlineAnnotation extends CPDFMarkupAnnotation {

    private CPDFUnderlineAnnotation(long annotPtr) {
        super(annotPtr, Type.UNDERLINE);
    }
}
