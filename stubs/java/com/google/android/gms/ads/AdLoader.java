/* Stand-in for Google Mobile Ads' AdLoader (native ads; play-services-ads is not served): every load reports no fill. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final String adUnitId;
    private final AdListener listener;

    private AdLoader(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Never fetches here; only reports no fill to the listener, where Google Mobile Ads loads an
     * ad.
     */
    public void loadAd(AdRequest request) {
        NoFill.note(adUnitId);
        if (listener != null) NoFill.post(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public boolean isLoading() {
        return false;
    }

    public static final class Builder {
        private final String adUnitId;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * Listener dropped, unlike the library.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
