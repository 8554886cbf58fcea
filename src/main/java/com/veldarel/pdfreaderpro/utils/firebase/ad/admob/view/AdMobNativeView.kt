/*
 * Loads one AdMob native ad into an inflated NativeAdView and suspends the caller until AdMob
 * calls back. The NativeAd is held so that a newer ad or destroyAd can release it, and the view is
 * kept through BasicAdView's setAdView. Load events are passed to the optional AdLoadListener.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdLogUtils
import unnamed.AdLoadListener

/**
 * The app-exit native ad from AdMob: loads one native ad and lays it out in the native ad layout;
 * gives null (and reports the failure) when AdMob has nothing.
 */
class AdMobNativeView : BasicAdView<ViewGroup>() {
    private var nativeAd: NativeAd? = null

    override suspend fun loadAd(context: Context, mAdId: String, adListener: AdLoadListener?): View? =
        suspendCancellableCoroutine { cont ->
            AdLoader.Builder(context, mAdId)
                .forNativeAd { ad ->
                    nativeAd?.destroy()
                    // The previous ad was destroyed just above, so only the latest one is held.
                    nativeAd = ad
                    // Inflated without a parent; the caller attaches the returned view.
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog_app_exit_native_ad_layout, null) as NativeAdView
                    view.findViewById<TextView>(R.id.ad_headline)?.text = ad.headline
                    view.setNativeAd(ad)
                    setAdView(view)
                    adListener?.onAdLoaded()
                    // isActive stops a second resume, or a resume after the caller was cancelled;
                    // a late ad is still stored and set as the view, and destroyAd releases it.
                    if (cont.isActive) cont.resume(view)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        AdLogUtils.log("广告", "原生-Admob---加载失败\n${error.code}\n${error.message}")
                        adListener?.onAdFailedToLoad()
                        // A failure resumes with null, so loadAd returns null instead of throwing.
                        if (cont.isActive) cont.resume(null)
                    }

                    override fun onAdOpened() {
                        adListener?.onAdOpened()
                    }
                })
                .build()
                .loadAd(AdLogUtils.createAdRequest())
        }

    override fun destroyAd() {
        nativeAd?.destroy()
        nativeAd = null
        getAdView()?.removeAllViews()
        setAdView(null)
    }

    /**
     * Pause and resume do nothing for this ad; only destroyAd frees it.
     */
    override fun pauseAd() {}

    override fun resumeAd() {}
}
