/* Stand-in for Google Mobile Ads' AdView (play-services-ads is not served): an empty view whose every load reports no fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Nothing is fetched here; the listener, if set, only gets the no-fill error.
     */
    public void loadAd(AdRequest request) {
        NoFill.note(adUnitId);
        AdListener l = adListener;
        if (l != null) NoFill.post(() -> l.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
