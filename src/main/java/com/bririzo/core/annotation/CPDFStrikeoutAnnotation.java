/*
 * Fixes the markup type to STRIKEOUT; its only constructor is private and takes the engine's
 * annotation pointer.
 */
package com.bririzo.core.annotation;

/** Strikeout text markup; the engine creates it for annotations of type STRIKEOUT. */
public class CPDFStrikeoutAnnotation extends CPDFMarkupAnnotation {

    private CPDFStrikeoutAnnotation(long annotPtr) {
        super(annotPtr, Type.STRIKEOUT);
    }
}
