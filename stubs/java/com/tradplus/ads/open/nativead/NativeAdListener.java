/* Stand-in for TradPlus' NativeAdListener (the TradPlus SDK is not served). */
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public abstract class NativeAdListener {
    public void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
    }

    public void onAdClicked(TPAdInfo info) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }
}
