/*
 * Alignment values, each paired with the engine's integer code.
 */
package com.bririzo.core.annotation;

/** Text alignment codes shared with the engine. */
public enum CPDFTextAlignment {
    ALIGNMENT_UNKNOWN(-1),
    ALIGNMENT_LEFT(0),
    ALIGNMENT_CENTER(1),
    ALIGNMENT_RIGHT(2);

    public final int id;

    CPDFTextAlignment(int id) {
        this.id = id;
    }

    /**
     * Reverse lookup by code that overloads the built-in valueOf(String); any unmatched code, such
     * as 7, gives ALIGNMENT_UNKNOWN rather than null.
     */
    public static CPDFTextAlignment valueOf(int id) {
        for (CPDFTextAlignment alignment : values()) {
            if (alignment.id == id) {
                return alignment;
            }
        }
        return ALIGNMENT_UNKNOWN;
    }
}
