/* Stand-in for TradPlus' TPBaseAd (the TradPlus SDK is not served): never handed out. */
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
