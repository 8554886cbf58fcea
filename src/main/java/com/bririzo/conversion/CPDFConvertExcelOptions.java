/*
 * Mutable settings for spreadsheet conversion: whether images and annotations are kept, which
 * content (text, tables or both) is extracted, and how worksheets are formed. Every constructor
 * ends in the four-argument one, which rejects null enum values. The two enum setters keep the
 * same non-null rule, so the enum getters never return null.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CPDFConvertExcelOptions extends CPDFConvertOptions {
    private ContentOptions contentOptions;
    private boolean isContainAnnotations;
    private boolean isContainImages;
    private WorkSheetOptions workSheetOptions;

    public CPDFConvertExcelOptions() {
        this(false, false, null, null, 15, null);
    }

    public CPDFConvertExcelOptions(boolean isContainImages, boolean isContainAnnotations, ContentOptions contentOptions, WorkSheetOptions workSheetOptions) {
        Intrinsics.checkNotNullParameter(contentOptions, "contentOptions");
        Intrinsics.checkNotNullParameter(workSheetOptions, "workSheetOptions");
        this.isContainImages = isContainImages;
        this.isContainAnnotations = isContainAnnotations;
        this.contentOptions = contentOptions;
        this.workSheetOptions = workSheetOptions;
    }

    /**
     * Each set bit in mask swaps one argument for its default: bit 1 sets images to true, bit 2
     * sets annotations to false, bit 4 sets AllContent and bit 8 sets ForEachPage. The no-arg
     * constructor passes 15, which is all four bits, so its false and null arguments are ignored
     * and the result is true, false, AllContent, ForEachPage.
     */
    public CPDFConvertExcelOptions(boolean isContainImages, boolean isContainAnnotations, ContentOptions contentOptions, WorkSheetOptions workSheetOptions, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isContainImages, (mask & 2) != 0 ? false : isContainAnnotations, (mask & 4) != 0 ? ContentOptions.AllContent : contentOptions, (mask & 8) != 0 ? WorkSheetOptions.ForEachPage : workSheetOptions);
    }

    public final ContentOptions getContentOptions() {
        return this.contentOptions;
    }

    public final WorkSheetOptions getWorkSheetOptions() {
        return this.workSheetOptions;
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
     * A null argument throws before the field is written, so the field stays non-null.
     */
    public final void setContentOptions(ContentOptions contentOptions) {
        Intrinsics.checkNotNullParameter(contentOptions, "<set-?>");
        this.contentOptions = contentOptions;
    }

    /**
     * Same non-null rule as the content setter; a failed check leaves the old worksheet rule in
     * place.
     */
    public final void setWorkSheetOptions(WorkSheetOptions workSheetOptions) {
        Intrinsics.checkNotNullParameter(workSheetOptions, "<set-?>");
        this.workSheetOptions = workSheetOptions;
    }
}
