/*
 * Tells which list a sort menu applies to, either the local PDF files or the favorited collection
 * PDF files, each with a short description.
 */
package com.veldarel.pdfreaderpro.utils.extension;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SortMenuType {

    /*
    * 当前类型：
    * 本地pdf文件列表
    * */
    LOCAL("local pdf file"),

    /*
    * 当前类型：
    * 收藏的pdf文件列表
    * */
    COLLECTION("collection pdf file");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    SortMenuType(String description) {}

    public static EnumEntries<SortMenuType> getEntries() {
        return entries;
    }
}
