/*
 * Lists the three interstitial placements (open, file and scan) and exposes their constants
 * through an entries list built once.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


/** 插屏广告类型 */
public enum IntersAdType {
  OPEN, // 打开
  FILE, // 文件
  SCAN; // 扫描

  private static final EnumEntries<IntersAdType> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<IntersAdType> getEntries() {
    return ENTRIES;
  }
}
