/*
 * Loads and shows a TradPlus splash (app-open) ad through one shared instance. loadAd builds a
 * TPSplash for an activity context and requests it. showAd then adds a listener that reports
 * impression, close and failure through adLoadCallBack as AdStates values, and draws the ad into
 * the given container. The loading and showing flags, plus the splash reference, are shared by
 * both paths, so showAd only displays once a load has made isReady true. After a close, a new load
 * may start when remote config turns on preloading.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
import java.util.Date
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.AppOpenLoader

class TradPlusOpenAds : AppOpenLoader {
    private var splash: TPSplash? = null
    private var loading = false
    /**
     * Set true on impression and false on close or failure. It blocks a second showAd while an ad
     * is on screen.
     */
    private var showing = false
    private var lastLoadTime = 0L

    private val tag: String = "TradPlus开屏广告"

    companion object {
        /**
         * Built on first access. Kotlin's default lazy mode is synchronized, so concurrent first
         * calls get the same object.
         */
        val instance: TradPlusOpenAds by lazy { TradPlusOpenAds() }
    }

    /**
     * 是否可用
     */
    override fun isReady(): Boolean {
        // False before the first loadAd, and also while a request is still pending.
        return splash != null && splash!!.isReady()
    }

    override fun showAd(
        activity: Activity,
        adContainer: ViewGroup,
        adLoadCallBack: (AdStates) -> Unit,
        isPreload: Boolean
    ) {
        if (showing) {
            AdLogUtils.log("广告", "开屏-TradPlus---广告还在展示")
            // Both rejections report UNKNOWN rather than FAILURE, so callers can tell a refused
            // show from a failed ad.
            adLoadCallBack.invoke(AdStates.UNKNOWN)
            return
        }
        if (!isReady()) {
            AdLogUtils.log(tag, "开屏-TradPlus---广告不可用，需要重新加载")
            adLoadCallBack.invoke(AdStates.UNKNOWN)
            return
        }
        val openApp = AdConfigRegistry.getInstance().tradPlus.openApp
        splash?.apply {
            // The show-time listener is set on the already-loaded splash. Each callback below
            // reports to this showAd call's adLoadCallBack and captures its container and
            // isPreload flag.
            setAdListener(object : SplashAdListener() {
                override fun onAdLoadFailed(adError: TPAdError?) {
                    super.onAdLoadFailed(adError)
                    showing = false
                    adLoadCallBack.invoke(AdStates.FAILURE)
                }

                override fun onAdImpression(adInfo: TPAdInfo?) {
                    super.onAdImpression(adInfo)
                    AdLogUtils.log(
                        "广告",
                        "adViewWidth:${adInfo?.adViewWidth}, height:${adInfo?.adViewHeight}"
                    )
                    showing = true
                    adLoadCallBack.invoke(AdStates.OPENED)
                }

                override fun onAdClosed(adInfo: TPAdInfo?) {
                    super.onAdClosed(adInfo)
                    adContainer.removeAllViews()
                    showing = false
                    // Preloaded shows don't record a show time.
                    if (!isPreload) {
                        // 记录展示时间
                        AdDataRecord.instance.saveAppOpenShowTime()
                    }
                    adLoadCallBack.invoke(AdStates.CLOSED)
                    if (FirebaseConfigUtils.getConfigBean().isPreloadAppOpenAd) {
                        // The reload's result is ignored through an empty callback. The loading
                        // and isReady guards in loadAd still apply, so an overlapping request is
                        // refused.
                        loadAd(activity){}
                    }
                }

                override fun onAdClicked(adInfo: TPAdInfo?) {
                    super.onAdClicked(adInfo)
                    // The click count rises on every click. The click time is saved only while
                    // lastClickedTime is still 0, which means on the first click.
                    val record = AdDataRecord.instance.getClickRecord(openApp)
                    AdDataRecord.instance.saveLastClickedCounts(openApp, record.clickCount + 1)
                    if (record.lastClickedTime == 0L) {
                        // 首次点击时记录点击时间
                        AdDataRecord.instance.saveLastClickedTime(openApp)
                    }
                    AdLogUtils.log(
                        "广告",
                        "开屏-Admob---广告记录更新---${
                            AdDataRecord.instance.getClickRecord(openApp)
                        }"
                    )
                }

            })

            showAd(adContainer)
        }
    }

    override fun loadAd(context: Context, adLoadCallBack: (AdStates) -> Unit) {
        AdLogUtils.log("广告", "开屏-TradPlus---加载开始！！！")
        // 是否正在加载
        if (loading) {
            // A concurrent request is not queued. The caller gets FAILURE right away.
            AdLogUtils.log("广告", "开屏-TradPlus---广告正在加载中---中断加载！！！")
            adLoadCallBack.invoke(AdStates.FAILURE)
            return
        }
        // 广告是否ok
        if (isReady()) {
            AdLogUtils.log("广告", "开屏-TradPlus---广告已缓存---中断加载！！！")
            // An already-cached ad counts as a success, and no new request is made.
            adLoadCallBack.invoke(AdStates.LOADED)
            return
        }
        AdLogUtils.log("广告", "开屏-TradPlus---正式开始加载！！！")
        // Set before the request, so later calls are refused until onAdLoaded or onAdLoadFailed
        // clears it.
        loading = true

        // Only a FragmentActivity is accepted. An application context, for example, takes the else
        // branch and fails right away.
        if (context is FragmentActivity) {
            val openApp = AdConfigRegistry.getInstance().tradPlus.openApp
            // Each real load replaces the previous splash reference, along with its listener.
            splash = TPSplash(context, openApp).apply {
                setAdListener(object : SplashAdListener() {
                    override fun onAdLoaded(adInfo: TPAdInfo?, baseAd: TPBaseAd?) {
                        super.onAdLoaded(adInfo, baseAd)
                        AdLogUtils.log("广告", "开屏-TradPlus---加载成功")
                        loading = false
                        lastLoadTime = Date().time
                        adLoadCallBack.invoke(AdStates.LOADED)
                    }

                    override fun onAdLoadFailed(adError: TPAdError?) {
                        super.onAdLoadFailed(adError)
                        AdLogUtils.log(
                            "广告",
                            "开屏-TradPlus---加载失败\n${adError?.errorCode}\n${adError?.errorMsg}"
                        )
                        loading = false
                        adLoadCallBack.invoke(AdStates.FAILURE)
                    }
                })
            }
            splash?.loadAd(null)
        } else {
            AdLogUtils.log("广告", "开屏-TradPlus---广告正在失败---context 必须为activity")
            // Clears the flag set above, so a later call with an activity can still load.
            loading = false
            adLoadCallBack.invoke(AdStates.FAILURE)
        }
    }
}
