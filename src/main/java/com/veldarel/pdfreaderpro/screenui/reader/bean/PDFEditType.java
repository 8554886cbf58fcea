/*
 * Lists four edit load modes, named for none, text, image and text plus image, with the entries
 * cached once as an EnumEntries list.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PDFEditType {
    LoadNone,
    LoadText,
    LoadImage,
    LoadTextImage;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PDFEditType> getEntries() {
        return entries;
    }
}
