/* Stand-in for TradPlus' TPBanner (the TradPlus SDK is not served): an empty view; every load reports no fill. */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.NoFill;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real TPBanner, this stub fetches nothing and always reports no fill.
     */
    public void loadAd(String adUnitId) {
        BannerAdListener l = listener;
        if (l != null) NoFill.post(() -> l.onAdLoadFailed(TPAdError.noFill()));
    }

    public void onDestroy() {
        listener = null;
    }
}
