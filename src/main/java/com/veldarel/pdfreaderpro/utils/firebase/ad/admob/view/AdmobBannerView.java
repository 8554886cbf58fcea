/*
 * Builds, sizes and loads an AdMob banner for the shared banner base class, and forwards pause,
 * resume and destroy to the current AdView. loadAd creates a fresh AdView, attaches a
 * BannerListener carrying the caller's callback, lays the view out and requests an ad. It returns
 * the view at once, and load results arrive through the listener. getAdSize picks an adaptive
 * width on newer Android and otherwise uses the fixed banner size.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdBannerView;
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AdLoadListener;
import unnamed.AdLogUtils;
import kotlin.coroutines.Continuation;
import unnamed.DimensionUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobBannerView extends BasicAdBannerView<AdView> {

    @NotNull
    private final String adName = "Admob横幅广告";
    private final int marginDp;

    /**
     * getCurrentWindowMetrics needs API 30, so only there, with a FragmentActivity, does the pixel
     * width divided by density give the dp width for an anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392 dp. In every other case the standard 320x50 banner is
     * used.
     */
    private final AdSize getAdSize(Context context) {
        AdSize adSize;
        if (Build.VERSION.SDK_INT >= 30) {
            if (context instanceof FragmentActivity) {
                Rect bounds = ((FragmentActivity) context).getWindowManager().getCurrentWindowMetrics().getBounds();
                Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
                float width = DimensionUtils.instance.getWindowWidth((FragmentActivity) context);
                // Fall back to the window bounds when no width is known
                if (width == (float) 0) {
                    width = (float) bounds.width();
                }

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (width / ((FragmentActivity) context).getResources().getDisplayMetrics().density));
            } else {
                adSize = AdSize.BANNER;
            }
        } else {
            adSize = AdSize.BANNER;
        }

        Intrinsics.checkNotNull(adSize);
        return adSize;
    }

    @Nullable
    @Override
    public Object loadAd(@NotNull Context context, @NotNull String adId, @Nullable AdLoadListener callback, @NotNull Continuation<? super View> continuation) {
        AdLogUtils.log("广告", "Banner-Admob---加载开始！！！");
        FirebaseConfigUtils.INSTANCE.applyAdMobTestDevices();
        // Each call replaces the stored view with a new AdView, and the value is re-read and
        // null-checked before each later step.
        this.setAdView(new AdView(context));
        AdView adView = (AdView) this.getAdView();
        if (adView != null) {
            adView.setAdUnitId(adId);
        }

        adView = (AdView) this.getAdView();
        if (adView != null) {
            adView.setAdListener((com.google.android.gms.ads.AdListener) (new BannerListener(callback)));
        }

        adView = (AdView) this.getAdView();
        if (adView != null) {
            // -2 is WRAP_CONTENT, and rules 9 and 11 align the view to the parent's left and right
            // edges. The top margin is 5 × 1.5 = 7.5, truncated to 7 pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(9);
            params.addRule(11);
            params.topMargin = (int) ((float) this.marginDp * 1.5F);
            adView.setLayoutParams(params);
        }

        adView = (AdView) this.getAdView();
        if (adView != null) {
            // The ad unit id and size must both be set before loadAd, as AdMob requires. AdMob
            // also allows the size to be set only once per AdView, which holds here because every
            // call creates a new view.
            adView.setAdSize(this.getAdSize(context));
        }

        adView = (AdView) this.getAdView();
        if (adView != null) {
            adView.loadAd(AdLogUtils.buildAdRequest());
        }

        return this.getAdView();
    }

    @Override
    public void destroyAd() {
        // The view is paused before it is destroyed, and the reference is then cleared; any
        // exception along the way is caught and dropped.
        try {
            AdView adView = (AdView) this.getAdView();
            if (adView != null) {
                adView.pause();
            }

            adView = (AdView) this.getAdView();
            if (adView != null) {
                adView.destroy();
            }

            this.setAdView((AdView) null);
        } catch (Exception e) {
        }

    }

    @Override
    public void pauseAd() {
        AdView adView = (AdView) this.getAdView();
        if (adView != null) {
            adView.pause();
        }

    }

    @Override
    public void resumeAd() {
        AdView adView = (AdView) this.getAdView();
        if (adView != null) {
            adView.resume();
        }

    }

    public AdmobBannerView() {
        this.marginDp = 5;
    }
}
