/*
 * Loads and shows AdMob app-open ads from one lazily created instance that caches a single ad
 * together with its load time. loadAd skips the request while another load is pending or while a
 * fresh ad is cached; otherwise it requests the fixed app-open id and stores the ad and timestamp
 * on success. showAd needs a cached ad under four hours old and no open ad already on screen. It
 * sets showing before calling show, and the full-screen callbacks clear both the ad and the flag
 * on close or on a failed show. Closing can save the show time and start a preload that remote
 * config controls.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import java.util.Date
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.AppOpenLoader

/**
 * @Description: 开屏广告加载类
 */
class AdmobOpenAds : AppOpenLoader {

    companion object {
        @get:JvmName("sharedInstance")
        private val instance by lazy { AdmobOpenAds() }
        fun getInstance() = instance
    }

    private val displayName = "Admob开屏广告"

    //定义开屏广告对象
    private var appOpenAd: AppOpenAd? = null

    //标志是否为加载状态
    private var loading: Boolean = false

    //标志是否为展示状态
    private var showing: Boolean = false

    //记录加载广告时的时间
    private var loadTime: Long = 0

    /**
     * Freshness example: an ad loaded at 10:00 stays ready until just before 14:00. After that
     * isReady is false and loadAd requests again, even though appOpenAd is still set.
     */
    override fun isReady(): Boolean {
        return appOpenAd != null && isWithinHours(4)
    }

    private fun isWithinHours(hours: Long): Boolean {
        // Hours become milliseconds at 3,600,000 each, so 4 gives 14,400,000; loadTime is 0 before
        // the first load, which makes the check false.
        return (Date().time - loadTime) < (hours * 3600000)
    }

    /**
     * 加载开屏广告
     */
    override fun loadAd(context: Context, adLoadCallBack: (state: AdStates) -> Unit) {
        AdLogUtils.log("广告", "开屏-Admob---加载开始！！！")
        // A caller that arrives during a pending load gets FAILURE, while the caller that started
        // the load still receives its own result.
        if (loading) {
            AdLogUtils.log("广告", "开屏-Admob---广告正在加载中---中断加载！！！")
            adLoadCallBack.invoke(AdStates.FAILURE)
            return
        }
        // A cached, fresh ad is reported as LOADED without any request.
        if (isReady()) {
            AdLogUtils.log("广告", "开屏-Admob---广告已缓存---中断加载！！！")
            adLoadCallBack.invoke(AdStates.LOADED)
            return
        }
        AdLogUtils.log("广告", "开屏-Admob---正式开始加载！！！")
        loading = true
        FirebaseConfigUtils.applyAdMobTestDevices()
        val admobOpenAppId = AdConfigRegistry.getConfig(Advertisers.ADMOB).openApp
        AppOpenAd.load(context, admobOpenAppId, AdLogUtils.createAdRequest(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                //广告加载失败时
                override fun onAdFailedToLoad(loadError: LoadAdError) {
                    super.onAdFailedToLoad(loadError)
                    AdLogUtils.log("广告", "开屏-Admob---加载失败\n${loadError.code}\n${loadError.message}")
                    // A failed load leaves appOpenAd as it was; a stale earlier ad stays stored
                    // but isReady still rejects it because of its age.
                    loading = false
                    adLoadCallBack.invoke(AdStates.FAILURE)
                }

                //广告加载成功时
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    AdLogUtils.log("广告", "开屏-Admob---加载成功")
                    appOpenAd = ad
                    loading = false
                    // Success starts the four-hour window that isReady measures.
                    loadTime = Date().time
                    adLoadCallBack.invoke(AdStates.LOADED)
                }
            })
    }

    /**
     * 展示开屏广告
     */
    override fun showAd(
        activity: Activity, adContainer: ViewGroup, adLoadCallBack: (state: AdStates) -> Unit, skipAdRecord: Boolean
    ) {
        // Both early exits report UNKNOWN, not FAILURE.
        if (showing) {
            AdLogUtils.log("广告", "开屏-Admob---广告还在展示")
            adLoadCallBack.invoke(AdStates.UNKNOWN)
            return
        }
        if (!isReady()) {
            AdLogUtils.log(displayName, "开屏-Admob---广告不可用，需要重新加载")
            adLoadCallBack.invoke(AdStates.UNKNOWN)
            return
        }
        // The id is read once here so that clicks are counted under the same id that loadAd
        // requested.
        val admobOpenAppId = AdConfigRegistry.getConfig(Advertisers.ADMOB).openApp
        //获取到开屏广告对象并设置回调函数
        with(appOpenAd) {
            this?.fullScreenContentCallback = object : FullScreenContentCallback() {
                //广告被关闭时
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    appOpenAd = null
                    showing = false
                    // skipAdRecord lets a caller show the ad without updating the saved app-open
                    // show time.
                    if (!skipAdRecord) {
                        AdDataRecord.instance.saveAppOpenShowTime()
                    }
                    adLoadCallBack.invoke(AdStates.CLOSED)
                    if (FirebaseConfigUtils.getConfigBean().isPreloadAppOpenAd) {
                        // appOpenAd and showing are already cleared, so this preload gets past
                        // loadAd's guards unless a load is pending.
                        loadAd(activity) {}
                    }
                }

                //广告无法展示时
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    appOpenAd = null
                    showing = false
                    adLoadCallBack.invoke(AdStates.FAILURE)
                }

                //广告展示时
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    adLoadCallBack.invoke(AdStates.OPENED)
                }

                //广告被点击时
                override fun onAdClicked() {
                    super.onAdClicked()
                    val clickRecord = AdDataRecord.instance.getClickRecord(admobOpenAppId)
                    AdDataRecord.instance.saveLastClickedCounts(admobOpenAppId, clickRecord.clickCount + 1)
                    // The click time is saved only while lastClickedTime is still 0. Later clicks only
                    // raise the count.
                    if (clickRecord.lastClickedTime == 0L) {
                        AdDataRecord.instance.saveLastClickedTime(admobOpenAppId)
                    }
                    AdLogUtils.log("广告", "开屏-Admob---广告记录更新---${AdDataRecord.instance.getClickRecord(admobOpenAppId)}")
                }
            }
        }
        // The flag is set before show so that a second showAd arriving before the SDK callbacks is
        // turned away; only the dismiss and failure callbacks reset it.
        showing = true
        appOpenAd?.show(activity)
    }

    fun isShowing(): Boolean {
        return showing
    }
}
