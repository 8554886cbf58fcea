/*
 * Lists document-origin kinds such as local, system picker, SD card and external view; each
 * constant's description string is discarded by the constructor, and getEntries returns a cached
 * Kotlin EnumEntries list.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RecentOpenType {
    NONE("null"),
    LOCAL("Document Local"),
    SYSTEM("Document System choose picker file"),
    SDCARD("Document sd card file"),
    OTHERS("Others sd card file"),
    EXTERNAL("from external action view files");
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(RecentOpenType.values());

    RecentOpenType(String description) {}

    public static EnumEntries<RecentOpenType> getEntries() {
        return entries;
    }
}
