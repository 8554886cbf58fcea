/*
 * Mutable settings for image conversion: output resolution, image encoding and whether annotations
 * are drawn. The encoding must be non-null in both the constructor and the setter. imageDpi
 * accepts any int, because no range check is made here.
 */
package com.bririzo.conversion;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CPDFConvertImgOptions extends CPDFConvertOptions {
    private int imageDpi;
    private ImgType imgType;
    private boolean isContainAnnotations;

    public CPDFConvertImgOptions() {
        this(0, null, false, 7, null);
    }

    public CPDFConvertImgOptions(int imageDpi, ImgType imgType, boolean isContainAnnotations) {
        Intrinsics.checkNotNullParameter(imgType, "imgType");
        this.imageDpi = imageDpi;
        this.imgType = imgType;
        this.isContainAnnotations = isContainAnnotations;
    }

    /**
     * Mask bits 1, 2 and 4 pick the defaults 200 dpi, PNG and annotations on. The no-arg
     * constructor passes 7, so new CPDFConvertImgOptions() gives 200, PNG, true.
     */
    public CPDFConvertImgOptions(int imageDpi, ImgType imgType, boolean isContainAnnotations, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 200 : imageDpi, (mask & 2) != 0 ? ImgType.PNG : imgType, (mask & 4) != 0 ? true : isContainAnnotations);
    }

    public final int getImageDpi() {
        return this.imageDpi;
    }

    public final ImgType getImgType() {
        return this.imgType;
    }

    public final boolean isContainAnnotations() {
        return this.isContainAnnotations;
    }

    public final void setContainAnnotations(boolean isContainAnnotations) {
        this.isContainAnnotations = isContainAnnotations;
    }

    /**
     * The value is stored as given, so zero or negative values pass through unchanged.
     */
    public final void setImageDpi(int imageDpi) {
        this.imageDpi = imageDpi;
    }

    public final void setImgType(ImgType imgType) {
        Intrinsics.checkNotNullParameter(imgType, "<set-?>");
        this.imgType = imgType;
    }
}
