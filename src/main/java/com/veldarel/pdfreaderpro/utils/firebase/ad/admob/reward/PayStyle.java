/*
 * Names the tool features tied to rewards, from merge to adding images, with None for no reward;
 * RewardOpenTimes builds preference keys from these names.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward;

import kotlin.enums.EnumEntries;

public enum PayStyle {

    /*
    * 合并功能
    * */
    Merge,

    /*
    * 拆分功能
    * */
    Split,

    /*
    * 加密功能
    * */
    Passcode,

    /*
    * 转图片功能
    * */
    PdfToJpg,

    /*
    * 换肤功能
    * */
    PageTheme,

    /*
    * 图片生成
    * */
    AddImages,

    /*
    * 无奖励功能
    * */
    None;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PayStyle> getEntries() {
        return entries;
    }
}
