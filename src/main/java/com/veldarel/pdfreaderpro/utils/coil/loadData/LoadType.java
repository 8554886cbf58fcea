/*
 * Lists the three screens an image load can belong to (document list, slider and editor), with an
 * entries list in declaration order.
 */
package com.veldarel.pdfreaderpro.utils.coil.loadData;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LoadType {

    /*
    * 当前类型：文档列表页面
    * */
    FILE_LIST,

    /*
    * 当前类型：幻灯片
    * */
    FILE_SLIDER,

    /*
    * 当前类型：编辑界面
    * */
    FILE_EDIT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadType> getEntries() {
        return entries;
    }
}
