/*
 * Relays one banner's AdMob events to the caller's listener and logs successful loads, failures
 * with their code and message, and openings.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.view;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.jetbrains.annotations.NotNull;

import unnamed.AdLoadListener;
import unnamed.AdLogUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards banner events to an optional AdLoadListener. When the callback is null, the events are only
 * logged.
 */
public final class BannerListener extends AdListener {
    /**
     * Set once in the constructor and possibly null, so every handler checks it before forwarding.
     */
    final AdLoadListener callback;

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLoadListener adCallback = this.callback;
        // The callback runs before the log line, so a callback that throws also skips the log.
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }

        AdLogUtils.log("广告", "Banner-Admob---加载成功！！！");
    }

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "p0");
        super.onAdFailedToLoad(loadAdError);
        AdLoadListener adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdFailedToLoad();
        }

        // The failure is forwarded without the LoadAdError, so this log is the only place its code
        // and message appear.
        AdLogUtils.log("广告", "Banner-Admob---加载失败\n" + loadAdError.getCode() + '\n' + loadAdError.getMessage());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdLoadListener adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdOpened();
        }

        AdLogUtils.log("广告", "Banner-Admob---广告打开");
    }

    @Override
    public void onAdClosed() {
        // Closing is forwarded but, unlike the other events, not logged.
        super.onAdClosed();
        AdLoadListener adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdClosed();
        }

    }

    /**
     * Package-private, so only code in this package can create one, as AdmobBannerView does on
     * each load.
     */
    BannerListener(AdLoadListener callback) {
        this.callback = callback;
    }
}
