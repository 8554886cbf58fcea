/*
 * Two mutable flags for RTF conversion, one for keeping images and one for keeping annotations.
 * Unlike the PPT options, a no-argument build keeps images but drops annotations.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class CPDFConvertRtfOptions extends CPDFConvertOptions {
    private boolean isContainAnnotations;
    private boolean isContainImages;

    public CPDFConvertRtfOptions() {
        this(false, false, 3, null);
    }

    public CPDFConvertRtfOptions(boolean isContainImages, boolean isContainAnnotations) {
        this.isContainImages = isContainImages;
        this.isContainAnnotations = isContainAnnotations;
    }

    /**
     * Mask bit 1 sets images to true and bit 2 sets annotations to false. The no-arg constructor
     * passes 3, which gives images true and annotations false.
     */
    public CPDFConvertRtfOptions(boolean isContainImages, boolean isContainAnnotations, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isContainImages, (mask & 2) != 0 ? false : isContainAnnotations);
    }

    public final boolean isContainAnnotations() {
        return this.isContainAnnotations;
    }

    public final boolean isContainImages() {
        return this.isContainImages;
    }

    public final void setContainAnnotations(boolean isContainAnnotations) {
        this.isContainAnnotations = isContainAnnotations;
    }

    public final void setContainImages(boolean isContainImages) {
        this.isContainImages = isContainImages;
    }
}
