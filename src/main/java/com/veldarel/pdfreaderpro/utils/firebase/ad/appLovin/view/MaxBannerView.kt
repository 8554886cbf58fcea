/*
 * Loads one AppLovin MAX adaptive banner and suspends until the first load succeeds or fails, then
 * stores the result with setAdView and returns it. Auto-refresh is stopped before the load and
 * started only from onAdLoaded, so refreshing begins after a successful load. After that, pauseAd
 * and resumeAd stop and restart refreshing, and destroyAd stops it, destroys the view and clears
 * the reference. The inner BannerAdListener holds the continuation and resumes it with the sized
 * view or with null. Its isActive checks keep later refresh results from resuming it again.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdBannerView
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdLoadListener
import unnamed.AdLogUtils
import unnamed.DimensionUtils

class MaxBannerView : BasicAdBannerView<MaxAdView>() {

    /**
     * Gives the banner's top margin: 5 * 1.5 = 7.5, truncated to 7.
     */
    private val marginDp = 5
    private val logTag = "APP Lovin MAX横幅广告"
    override suspend fun loadAd(
        context: Context,
        adUnitId: String,
        callback: AdLoadListener?
    ): View? {
        setAdView(suspendCancellableCoroutine { continuation ->
            try {
                FirebaseConfigUtils.applyAppLovinTestDevices()

                val adView = MaxAdView(adUnitId, context)
                // Lets stopAutoRefresh take effect before the first load, so refreshing starts
                // only when onAdLoaded calls startAutoRefresh.
                adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                adView.stopAutoRefresh()

                val listener = BannerAdListener(callback, adView, context, continuation)
                adView.setListener(listener)

                // Set before loadAd so the request is adaptive; the height applied in onAdLoaded
                // comes from ad.size.
                adView.setExtraParameter("adaptive_banner", "true")
                adView.loadAd()

            } catch (ex: Exception) {
                // Unlike the resume below, the failure callback here runs whether or not the
                // coroutine is still active.
                callback?.onAdFailedToLoad()
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        })
        // The success message is logged only when the coroutine returned a non-null view.
        if (getAdView() != null) {
            AdLogUtils.log(logTag, "加载成功")
        }
        return getAdView()
    }


    private inner class BannerAdListener(
        private val callback: AdLoadListener?,
        private val adView: MaxAdView,
        private val context: Context,
        private val continuation: CancellableContinuation<MaxAdView?>
    ) : MaxAdViewAdListener {

        override fun onAdLoaded(ad: MaxAd) {
            // A MAX banner calls onAdLoaded again on each refresh, so callback?.onAdLoaded can run
            // many times while the coroutine resumes only the first time.
            callback?.onAdLoaded()
            adView.startAutoRefresh()

            adView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(context, ad.size?.height ?: 0)
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                topMargin = (marginDp * 1.5f).toInt()
            }

            if (continuation.isActive) {
                continuation.resume(adView)
            }
        }

        override fun onAdCollapsed(ad: MaxAd) {}

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

        override fun onAdDisplayed(ad: MaxAd) {}

        override fun onAdExpanded(ad: MaxAd) {}

        override fun onAdClicked(ad: MaxAd) {
            callback?.onAdOpened()
            AdLogUtils.log(logTag, "广告点击->打开")
        }

        override fun onAdHidden(ad: MaxAd) {
            AdLogUtils.log(logTag, "广告隐藏")
        }

        /**
         * Can also fire for a failed refresh after the first result, in which case the isActive
         * check skips the resume. It logs the code and message of every network response in the
         * waterfall.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            callback?.onAdFailedToLoad()
            AdLogUtils.log(logTag, "加载失败\n${error.code}\n${error.message}")
            error.waterfall?.let { waterfall ->
                waterfall.networkResponses.forEach { networkResponse ->
                    AdLogUtils.log(logTag, "${networkResponse.error.code}")
                    AdLogUtils.log(logTag, networkResponse.error.message)
                }
            }

            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Stops refreshing before destroy. Clearing the reference makes later pauseAd and resumeAd
     * calls do nothing, since both go through getAdView().
     */
    override fun destroyAd() {
        AdLogUtils.log(logTag, "onDestroy")
        getAdView()?.stopAutoRefresh()
        getAdView()?.destroy()
        setAdView(null)
    }

    override fun pauseAd() {
        getAdView()?.stopAutoRefresh()
    }

    override fun resumeAd() {
        getAdView()?.startAutoRefresh()
    }
}
