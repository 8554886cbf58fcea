/* Part of the Google Mobile Ads stand-in (play-services-ads is not served): answers every load with no fill on the main thread. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoFill {
    /** The ad unit ids asked for so far (each load asks once), oldest first. */
    public static final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    private NoFill() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> void answer(String adUnitId, AdLoadCallback<T> callback) {
        asked.add(adUnitId);
        if (callback != null) post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
