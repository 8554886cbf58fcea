/*
 * Mutable start and count. The run covers indices location to location + length - 1, so (4, 3)
 * means 4, 5 and 6.
 */
package com.bririzo.core.page;

/** A run of characters of a text page: start index and count. */
public class CPDFTextRange {
    public int location;
    public int length;

    public CPDFTextRange(int location, int length) {
        this.location = location;
        this.length = length;
    }
}
