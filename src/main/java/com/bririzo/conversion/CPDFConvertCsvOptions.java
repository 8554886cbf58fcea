/*
 * Holds one mutable flag for CSV conversion, isMergeCsv, which is false unless a caller sets it
 * through the constructor or setter.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class CPDFConvertCsvOptions extends CPDFConvertOptions {
    private boolean isMergeCsv;

    public CPDFConvertCsvOptions() {
        this(false, 1, null);
    }

    public CPDFConvertCsvOptions(boolean isMergeCsv) {
        this.isMergeCsv = isMergeCsv;
    }

    /**
     * Bit 1 of mask means isMergeCsv was left out, so false replaces the passed value; the no-arg
     * constructor passes mask 1 and so always gets false.
     */
    public CPDFConvertCsvOptions(boolean isMergeCsv, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : isMergeCsv);
    }

    public final boolean isMergeCsv() {
        return this.isMergeCsv;
    }

    public final void setMergeCsv(boolean isMergeCsv) {
        this.isMergeCsv = isMergeCsv;
    }
}
