/*
 * Two mutable flags for PPT conversion, one for keeping images and one for keeping annotations.
 * Both are true when the object is built with no arguments.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class CPDFConvertPPTOptions extends CPDFConvertOptions {
    private boolean isContainAnnotations;
    private boolean isContainImages;

    public CPDFConvertPPTOptions() {
        this(false, false, 3, null);
    }

    public CPDFConvertPPTOptions(boolean isContainImages, boolean isContainAnnotations) {
        this.isContainImages = isContainImages;
        this.isContainAnnotations = isContainAnnotations;
    }

    /**
     * Mask bit 1 defaults images to true and bit 2 defaults annotations to true. The no-arg
     * constructor passes 3, so both of its false arguments are overridden and the object starts as
     * true, true.
     */
    public CPDFConvertPPTOptions(boolean isContainImages, boolean isContainAnnotations, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isContainImages, (mask & 2) != 0 ? true : isContainAnnotations);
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
