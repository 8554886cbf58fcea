/*
 * Loads one AppLovin MAX native ad and suspends the caller until that load either succeeds or
 * fails. The result is stored with setAdView and returned through getAdView. The listener turns
 * the SDK callbacks into one resume of the coroutine: on success it resumes with the loaded view,
 * sized from the screen width and the media aspect ratio; on failure, or on an exception while the
 * load is starting, it resumes with null. The AdLoadListener is told about loads, failures and
 * clicks apart from the coroutine result. destroyAd only clears the stored view, and pauseAd and
 * resumeAd do nothing.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.view

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdView
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdLoadListener
import unnamed.AdLogUtils
import unnamed.DimensionUtils

class MaxAppExitNativeView : BasicAdView<MaxNativeAdView>() {
    private var loadedAd: MaxAd? = null
    private val logTag = "APP Lovin MAX原生广告"
    override suspend fun loadAd(
        context: Context,
        adUnitId: String,
        callback: AdLoadListener?
    ): View? {
        // The coroutine is resumed at most once, and every resume is guarded by isActive. A late
        // callback after cancellation or after an earlier resume therefore cannot resume it a
        // second time.
        setAdView(suspendCancellableCoroutine { continuation ->
            try {
                FirebaseConfigUtils.applyAppLovinTestDevices()
                val adLoader = MaxNativeAdLoader(adUnitId, context)
                val listener = object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                        super.onNativeAdLoaded(nativeAdView, ad)
                        AdLogUtils.log(logTag, "加载成功\n广告尺寸比例:${ad.nativeAd?.mediaContentAspectRatio}")
                        loadedAd?.let { oldAd -> adLoader.destroy(oldAd) }
                        // Resumes only while the caller is still waiting, but callback?.onAdLoaded
                        // below still runs even if the coroutine was already cancelled.
                        if (continuation.isActive) {
                            // Ad width is a fraction of the screen: 4.5/5 in landscape, 4/5 otherwise
                            val screenWidth: Double
                            var screenWidthPercent =
                                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    screenWidth = DimensionUtils.getScreenWidth(context).toDouble()
                                    4.5
                                } else {
                                    screenWidth = DimensionUtils.getScreenWidth(context).toDouble()
                                    4.0
                                }
                            // Example: a 1080 px wide portrait screen gives 1080 * 4.0 / 5 = 864
                            // px, and a 2400 px wide landscape screen gives 2400 * 4.5 / 5 = 2160
                            // px.
                            val adWidth = (screenWidth * screenWidthPercent / 5).toInt()
                            val adSize = ad.nativeAd?.mediaContentAspectRatio
                            // When the ratio is missing or zero, or there is no view, the layout
                            // params are left unchanged, which also avoids dividing by zero.
                            if (adSize != null && adSize != 0f && nativeAdView != null) {
                                // Height is the width divided by the media aspect ratio, e.g.
                                // 1800 / 2.0 = 900 px.
                                val adHeight = (adWidth / adSize).toInt()
                                nativeAdView.layoutParams =
                                    FrameLayout.LayoutParams(adWidth, adHeight)
                            }
                            // nativeAdView can be null here, and in that case loadAd returns null
                            // even though the load reported success.
                            continuation.resume(nativeAdView)
                        }
                        callback?.onAdLoaded()
                    }

                    override fun onNativeAdClicked(ad: MaxAd) {
                        super.onNativeAdClicked(ad)
                        AdLogUtils.log(logTag, "广告点击->打开")
                        callback?.onAdOpened()

                    }

                    override fun onNativeAdLoadFailed(
                        adUnitId: String,
                        error: MaxError
                    ) {
                        super.onNativeAdLoadFailed(adUnitId, error)
                        AdLogUtils.log(
                            logTag,
                            "加载失败\n${error.code}\n${error.message}"
                        )
                        // Failure resumes with null, so setAdView(null) runs and loadAd returns
                        // null.
                        if (continuation.isActive) continuation.resume(null)
                        callback?.onAdFailedToLoad()
                    }

                }
                adLoader.setNativeAdListener(listener)
                // The result arrives later through the listener, and the coroutine stays suspended
                // until one of its callbacks resumes it.
                adLoader.loadAd()
            } catch (ex: Exception) {
                // Any exception thrown while building the loader or starting the load ends the
                // wait with null. The callback hears of this failure only if the coroutine was
                // still active.
                if (continuation.isActive) {
                    continuation.resume(null)
                    callback?.onAdFailedToLoad()
                }
            }
        })
        return getAdView()
    }

    /**
     * Only drops the stored reference; nothing here calls destroy on the loader or the ad.
     */
    override fun destroyAd() {
        setAdView(null)
    }

    override fun pauseAd() {

    }

    override fun resumeAd() {

    }
}
