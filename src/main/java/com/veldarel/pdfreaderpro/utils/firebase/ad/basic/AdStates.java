/*
 * Enumerates the states an ad can report: loading, loaded, failed, opened, closed, impression, and
 * UNKNOWN as a catch-all. It also offers a cached entries list.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 广告当前状态 */
public enum AdStates {
  LOADING,    // 加载
  LOADED,     // 已加载
  FAILURE,    // 加载失败
  OPENED,     // 打开
  CLOSED,     // 关闭
  ADIMPR,     // 广告曝光
  UNKNOWN;    // 未知

  private static final EnumEntries<AdStates> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<AdStates> getEntries() {
    return ENTRIES;
  }
}
