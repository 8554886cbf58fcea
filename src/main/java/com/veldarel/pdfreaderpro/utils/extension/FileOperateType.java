/*
 * Enumerates eleven file actions on documents, from copy, convert, move and rename through
 * sharing, favoriting and unfavoriting, info and delete, plus image-to-PDF and scan sharing; each
 * constant is given a short English description.
 */
package com.veldarel.pdfreaderpro.utils.extension;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FileOperateType {

    /*
    * 操作类型:文件复制
    * */
    COPY("DOC file copy"),


    /*
    * 操作类型:文件格式转换
    * */
    CONVERT("DOC file convert"),

    /*
    * 操作类型:文件移动
    * */
    MOVE("DOC file move"),

    /*
    * 操作类型:文件重命名
    * */
    RENAME("DOC file rename"),

    /*
    * 操作类型:文件分享
    * */
    SHARE("DOC file share"),

    /*
    * 操作类型:文件收藏
    * */
    COLLECTION("DOC file collection"),

    /*
    * 操作类型:取消文件收藏
    * */
    NO_COLLECTION("DOC file cancel collection"),

    /*
    * 操作类型:文件详情
    * */
    INFO("DOC file info"),

    /*
    * 操作类型:文件删除
    * */
    DELETE("DOC file delete"),

    /*
    * 操作类型:转PDF
    * */
    TOPDF("Image to PDF"),

    /*
    * 分享扫描件
    * */
    SCANSHARE("Image to PDF share");

    /**
     * Built once from values() when the enum loads, so getEntries hands back the same list,
     * ordered as declared, on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    FileOperateType(String description) {}

    public static EnumEntries<FileOperateType> getEntries() {
        return entries;
    }
}
