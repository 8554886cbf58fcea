/*
 * Names eleven places a file list can be shown: folders, document lists with or without favorites,
 * SD card root and child entries, other documents split by favorite state, collection folder and
 * file menus, and scanned PDFs. Each constant is given a short English description.
 */
package com.veldarel.pdfreaderpro.utils.extension;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ShowLocation {

    /*
    * 当前类型：文件夹
    * */
    FOLDER("folder"),

    /*
    * 当前类型：文档 -- Recent Document、Local Document、Favorite Document
    * */
    DOCUMENT("recent \u3001Local \u3001Favorite"),

    /*
    * 当前类型：SD卡根目录
    * */
    SDCARD_ROOT("sd card root dir"),

    /*
    * 当前类型：SD卡子目录数据
    * */
    SDCARD_CHILD("sd card files"),

    /*
    * 当前类型：Recent Document、Local Document
    * */
    DOCUMENT_NO_FAVORITE("recent \u3001Local \u3001unFavorite"),

    /*
    * 当前类型：其他文档列表
    * */
    OTHERS_DOC("others docs"),

    /*
    * 当前类型：其他文档列表 -- Favorite
    * */
    OTHERS_DOC_FAVORITE("others docs favorite"),

    /*
    * 当前类型：其他文档列表 -- unFavorite
    * */
    OTHERS_DOC_NO_FAVORITE("others docs \u3001unFavorite"),

    /*
    * 当前类型： 收藏 文件夹列表
    * */
    COLLECTION_FOLDER("collection folder menu"),

    /*
    * 当前类型： 收藏 文件列表
    * */
    COLLECTION_FILE("collection file menu"),

    /*
    * 当前类型： 扫描件PDF列表
    * */
    SCAN_PROJECT_TO_PDF("scan project to pdf");

    /**
     * Created once from values() at class load, and getEntries returns this same list in
     * declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    ShowLocation(String description) {}

    public static EnumEntries<ShowLocation> getEntries() {
        return entries;
    }
}
