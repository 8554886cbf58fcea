/*
 * Fixes the markup type to HIGHLIGHT; its only constructor is private and takes the engine's
 * annotation pointer.
 */
package com.bririzo.core.annotation;

/** Highlight text markup; the engine creates it for annotations of type HIGHLIGHT. */
public class CPDFHighlightAnnotation extends CPDFMarkupAnnotation {

    private CPDFHighlightAnnotation(long annotPtr) {
        super(annotPtr, Type.HIGHLIGHT);
    }
}
