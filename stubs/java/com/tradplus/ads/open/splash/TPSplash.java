/* Stand-in for TradPlus' TPSplash (the TradPlus SDK is not served): every load reports no fill, nothing shows. */
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.NoFill;

public class TPSplash {
    private SplashAdListener listener;

    public TPSplash(Context context, String adUnitId) {
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real TPSplash, this stub fetches nothing: each load reports no fill.
     */
    public void loadAd(ViewGroup container) {
        SplashAdListener l = listener;
        if (l != null) NoFill.post(() -> l.onAdLoadFailed(TPAdError.noFill()));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(ViewGroup container) {
    }
}
