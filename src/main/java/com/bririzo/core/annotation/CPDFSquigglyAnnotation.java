/*
 * Fixes the markup type to SQUIGGLY; its only constructor is private and takes the engine's
 * annotation pointer.
 */
package com.bririzo.core.annotation;

/** Squiggly text markup; the engine creates it for annotations of type SQUIGGLY. */
public class CPDFSquigglyAnnotation extends CPDFMarkupAnnotation {

    private CPDFSquigglyAnnotation(long annotPtr) {
        super(annotPtr, Type.SQUIGGLY);
    }
}
