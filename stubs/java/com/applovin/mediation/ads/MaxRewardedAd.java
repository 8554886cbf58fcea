/* Stand-in for AppLovin MAX's MaxRewardedAd (the AppLovin SDK is not served): every load reports no fill, no reward. */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * This stub makes a new ad on each call, while AppLovin returns one per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return new MaxRewardedAd(adUnitId);
    }
}
