/* Stand-in for TradPlus' TPInterstitial (the TradPlus SDK is not served): every load reports no fill, nothing shows. */
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.NoFill;

public class TPInterstitial {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing, unlike the real TPInterstitial: each load reports no fill.
     */
    public void loadAd() {
        InterstitialAdListener l = listener;
        if (l != null) NoFill.post(() -> l.onAdFailed(TPAdError.noFill()));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity, String sceneId) {
    }
}
