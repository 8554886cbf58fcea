/*
 * Holds the settings for converting a PDF to JSON: an OCR language index and whether OCR is
 * allowed, both readable and writable after construction. The four-argument constructor takes a
 * bit mask and replaces the chosen arguments with defaults. For example, mask 1 keeps isAllowOCR
 * and forces the index to 0, while mask 2 keeps the index and forces isAllowOCR to false.
 */
package com.bririzo.conversion;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CPDFConvertPDFToJsonOptions extends CPDFConvertOptions {
    private int ocrLanguageIndex;
    private boolean isAllowOCR;

    public CPDFConvertPDFToJsonOptions(int ocrLanguageIndex, boolean isAllowOCR) {
        this.ocrLanguageIndex = ocrLanguageIndex;
        this.isAllowOCR = isAllowOCR;
    }

    // Default-argument constructor: each set bit in the mask selects the default value
    public CPDFConvertPDFToJsonOptions(int ocrLanguageIndex, boolean isAllowOCR, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0:ocrLanguageIndex, (mask & 2) != 0 ? false:isAllowOCR);
    }

    public CPDFConvertPDFToJsonOptions() {
        // Mask 3 sets both bits, so the arguments given here are ignored and the options start as
        // index 0 with OCR off.
        this(0, false, 3, (DefaultConstructorMarker) null);
    }

    public final int getOcrLanguageIndex() {
        return this.ocrLanguageIndex;
    }

    public final boolean isAllowOCR() {
        return this.isAllowOCR;
    }

    public final void setAllowOCR(boolean isAllowOCR) {
        this.isAllowOCR = isAllowOCR;
    }

    public final void setOcrLanguageIndex(int ocrLanguageIndex) {
        this.ocrLanguageIndex = ocrLanguageIndex;
    }
}
