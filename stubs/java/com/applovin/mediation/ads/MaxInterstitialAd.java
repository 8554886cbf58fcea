/* Stand-in for AppLovin MAX's MaxInterstitialAd (the AppLovin SDK is not served): every load reports no fill, nothing shows. */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
