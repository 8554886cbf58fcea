package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import kotlin.enums.a;

import unnamed.k11;

/** 广告商 */
public enum Advertisers {
  /**
   * NONE is what pickAdvertiser returns when the draw exceeds every share.
   */
  ADMOB,
  APPLOVIN,
  TradPlus,
  NONE;

  private static final k11 ENTRIES = a.a(values());

  public static k11<Advertisers> getEntries() {
    return ENTRIES;
  }
}
