/* Stand-in for TradPlus' TPNative (the TradPlus SDK is not served): every load reports no fill, nothing shows. */
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.NoFill;

public class TPNative {
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real TPNative, this stub fetches nothing: each load only reports no fill.
     */
    public void loadAd() {
        NativeAdListener l = listener;
        if (l != null) NoFill.post(() -> l.onAdLoadFailed(TPAdError.noFill()));
    }

    public void showAd(ViewGroup container, int layoutId) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        listener = null;
    }
}
