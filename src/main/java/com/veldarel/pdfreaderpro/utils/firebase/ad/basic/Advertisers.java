/*
 * Lists the ad networks that can serve a slot. RemoteAdConfig.pickAdvertiser returns NONE when a
 * draw falls outside every network's share.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


/** 广告商 */
public enum Advertisers {
  ADMOB,
  APPLOVIN,
  TradPlus,
  NONE;

  private static final EnumEntries<Advertisers> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<Advertisers> getEntries() {
    return ENTRIES;
  }
}
