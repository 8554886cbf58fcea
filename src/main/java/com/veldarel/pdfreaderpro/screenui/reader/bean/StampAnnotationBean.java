/*
 * Carries one stamp choice: its StampType plus either a resource name or a TextStampConfig,
 * depending on which constructor is used. The field a constructor does not set keeps its initial
 * value, so resName is empty for config-based beans and textStampConfig is null for name-based
 * ones.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class StampAnnotationBean {
    private StampType type;
    private String resName = "";
    private TextStampConfig textStampConfig;

    public StampAnnotationBean(StampType type_, String resName_) {
        Intrinsics.g(type_, "type_");
        Intrinsics.g(resName_, "resName_");
        this.type = type_;
        this.resName = resName_;
    }

    public StampAnnotationBean(StampType type_, TextStampConfig textStampConfig_) {
        Intrinsics.g(type_, "type_");
        Intrinsics.g(textStampConfig_, "textStampConfig_");
        this.type = type_;
        this.textStampConfig = textStampConfig_;
    }

    public final String getResName() {
        return this.resName;
    }

    public final TextStampConfig getTextStampConfig() {
        return this.textStampConfig;
    }

    public final StampType getType() {
        return this.type;
    }

    /**
     * Three stamp kinds. Nothing here ties the type to which constructor supplied the data.
     */
    public enum StampType {
        Standard,
        Text,
        Image;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<StampType> getEntries() {
            return entries;
        }
    }
}
