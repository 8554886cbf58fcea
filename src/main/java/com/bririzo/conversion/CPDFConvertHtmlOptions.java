/*
 * Mutable settings for HTML conversion: whether images and annotations are kept, and how pages and
 * a navigation pane are laid out. The three-argument constructor is the only place the fields are
 * first set. Both it and the pane setter refuse null, so the pane option is never null.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CPDFConvertHtmlOptions extends CPDFConvertOptions {
    private boolean isContainAnnotations;
    private boolean isContainImages;
    private PageAndNavigationPaneOptions pageAndNavigationPaneOptions;

    public CPDFConvertHtmlOptions() {
        this(false, false, null, 7, null);
    }

    public CPDFConvertHtmlOptions(boolean isContainImages, boolean isContainAnnotations, PageAndNavigationPaneOptions pageAndNavigationPaneOptions) {
        Intrinsics.checkNotNullParameter(pageAndNavigationPaneOptions, "pageAndNavigationPaneOptions");
        this.isContainImages = isContainImages;
        this.isContainAnnotations = isContainAnnotations;
        this.pageAndNavigationPaneOptions = pageAndNavigationPaneOptions;
    }

    /**
     * Bits 1, 2 and 4 of mask replace images, annotations and the pane option with true, true and
     * SinglePage. The no-arg constructor passes 7, so it yields all three defaults whatever its
     * placeholder arguments are.
     */
    public CPDFConvertHtmlOptions(boolean isContainImages, boolean isContainAnnotations, PageAndNavigationPaneOptions pageAndNavigationPaneOptions, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isContainImages, (mask & 2) != 0 ? true : isContainAnnotations, (mask & 4) != 0 ? PageAndNavigationPaneOptions.SinglePage : pageAndNavigationPaneOptions);
    }

    public final PageAndNavigationPaneOptions getPageAndNavigationPaneOptions() {
        return this.pageAndNavigationPaneOptions;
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
     * Null is rejected with an exception before the field changes.
     */
    public final void setPageAndNavigationPaneOptions(PageAndNavigationPaneOptions pageAndNavigationPaneOptions) {
        Intrinsics.checkNotNullParameter(pageAndNavigationPaneOptions, "<set-?>");
        this.pageAndNavigationPaneOptions = pageAndNavigationPaneOptions;
    }
}
