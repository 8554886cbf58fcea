/* Part of the Google Mobile Ads stand-in (play-services-ads is not served): answers every load with no fill on the main thread. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> void answer(AdLoadCallback<T> callback) {
        if (callback != null) post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
