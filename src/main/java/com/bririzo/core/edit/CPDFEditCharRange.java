/*
 * Immutable pair of references. The CharPlace objects are not copied, so changing their public
 * fields changes the range. Nothing checks that begin comes before end.
 */
package com.bririzo.core.edit;

/** A run of characters of an edit text area, from begin to end. */
public class CPDFEditCharRange {
    private final CPDFEditCharPlace begin;
    private final CPDFEditCharPlace end;

    public CPDFEditCharRange(CPDFEditCharPlace begin, CPDFEditCharPlace end) {
        this.begin = begin;
        this.end = end;
    }

    public CPDFEditCharPlace getBegin() {
        return begin;
    }

    public CPDFEditCharPlace getEnd() {
        return end;
    }
}
