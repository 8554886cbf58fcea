/*
 * Three constants carrying no data, plus getEntries returning a Kotlin EnumEntries list built once
 * from values().
 */
package com.veldarel.pdfreaderpro.screenui.document.bean;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum UpgradeFromType {
    normal,
    convert,
    contentEditor;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(UpgradeFromType.values());

    public static EnumEntries<UpgradeFromType> getEntries() {
        return entries;
    }
}
