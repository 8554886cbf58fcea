/*
 * Mutable settings for word-processing output: image and annotation flags, plus a layout choice
 * between flowing text and fixed page layout. Every constructor reaches the three-argument one.
 * That constructor and the layout setter both reject null, so getLayoutOptions never returns null.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CPDFConvertWordOptions extends CPDFConvertOptions {
    private boolean isContainAnnotations;
    private boolean isContainImages;
    private LayoutOptions layoutOptions;

    public CPDFConvertWordOptions() {
        this(false, false, null, 7, null);
    }

    public CPDFConvertWordOptions(boolean isContainImages, boolean isContainAnnotations, LayoutOptions layoutOptions) {
        Intrinsics.checkNotNullParameter(layoutOptions, "layoutOptions");
        this.isContainImages = isContainImages;
        this.isContainAnnotations = isContainAnnotations;
        this.layoutOptions = layoutOptions;
    }

    /**
     * Mask bits 1, 2 and 4 choose true, true and RetainFlowingText. The no-arg constructor's mask
     * of 7 replaces every placeholder it passes, so the defaults are images on, annotations on and
     * flowing text.
     */
    public CPDFConvertWordOptions(boolean isContainImages, boolean isContainAnnotations, LayoutOptions layoutOptions, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isContainImages, (mask & 2) != 0 ? true : isContainAnnotations, (mask & 4) != 0 ? LayoutOptions.RetainFlowingText : layoutOptions);
    }

    public final LayoutOptions getLayoutOptions() {
        return this.layoutOptions;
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

    /**
     * Throws on null before assigning, which keeps the field non-null.
     */
    public final void setLayoutOptions(LayoutOptions layoutOptions) {
        Intrinsics.checkNotNullParameter(layoutOptions, "<set-?>");
        this.layoutOptions = layoutOptions;
    }
}
