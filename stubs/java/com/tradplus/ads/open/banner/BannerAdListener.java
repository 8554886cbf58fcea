/* Stand-in for TradPlus' BannerAdListener (the TradPlus SDK is not served). */
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class BannerAdListener {
    public void onAdLoaded(TPAdInfo info) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }

    public void onAdShowFailed(TPAdError error, TPAdInfo info) {
    }

    public void onAdClicked(TPAdInfo info) {
    }

    public void onAdImpression(TPAdInfo info) {
    }

    public void onAdClosed(TPAdInfo info) {
    }
}
