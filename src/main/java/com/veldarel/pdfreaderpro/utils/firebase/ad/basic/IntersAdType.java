package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import kotlin.enums.a;

import unnamed.k11;

/** 插屏广告类型 */
public enum IntersAdType {
  /**
   * Declaration order fixes ordinal() and the order of values().
   */
  OPEN, // 打开
  FILE, // 文件
  SCAN; // 扫描

  private static final k11 ENTRIES = a.a(values());

  public static k11<IntersAdType> getEntries() {
    return ENTRIES;
  }
}
