/* Stand-in for TradPlus' TPAdInfo (the TradPlus SDK is not served): never handed out, as nothing loads. */
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String tpAdUnitId;
    public String adSourceName;
    public int adViewWidth;
    public int adViewHeight;
}
