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

    /** Notes the ad unit asked, in the list and in the run's output. */
    public static void note(String adUnitId) {
        asked.add(adUnitId);
        System.out.println("[ads] ad unit " + adUnitId + " asked: no fill");
    }

    public static <T> void answer(String adUnitId, AdLoadCallback<T> callback) {
        note(adUnitId);
        if (callback != null) post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
