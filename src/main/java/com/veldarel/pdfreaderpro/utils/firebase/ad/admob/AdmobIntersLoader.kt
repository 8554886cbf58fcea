/*
 * Loads and shows AdMob interstitial ads for the app's interstitial slots, keeping at most one
 * loaded ad in a process-wide instance. loadAd looks up the ad unit id through AdConfigRegistry,
 * sets the loading flag and stores the ad when the SDK reports success. showAd runs only once that
 * ad exists and no load is pending. It then attaches a full-screen callback that passes each state
 * back to the caller. Closing the ad or failing to show it drops the stored ad, so a shown ad is
 * not reused, and closing can start a fresh load when remote config enables preloading.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import kotlin.LazyThreadSafetyMode
import unnamed.AdConfigRegistry
import unnamed.IntersLoader
import unnamed.AdLogUtils

/**
 * @Description: 插屏广告加载类
 */
class AdmobIntersLoader : IntersLoader {

    /**
     * The instance is created on the first getInstance call under a synchronized lazy, so
     * concurrent first calls share one loader; the loading flag and the cached ad live on that
     * instance.
     */
    companion object {
        @get:JvmName("sharedInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdmobIntersLoader() }
        fun getInstance() = instance
    }

    private val displayName = "Admob插屏广告"

    /**
     * Set when a load starts and cleared by either SDK load callback; showAd will not show while
     * it is true.
     */
    private var loading: Boolean = false

    private var interstitialAd: InterstitialAd? = null

    /**
     * Ready only means a loaded ad is cached; this loader does not check the ad's age.
     */
    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * 加载插屏广告
     */
    override fun loadAd(context: Context, adUnit: IntersAdType, adLoadCallBack: (state: AdStates) -> Unit) {
        AdLogUtils.log("广告", "插屏-Admob---加载开始！！！")
        // The flag is set and LOADING is reported before the id lookup; nothing here checks first
        // for a pending or cached ad, so a later result replaces interstitialAd.
        loading = true
        adLoadCallBack.invoke(AdStates.LOADING)
        val advertiser = AdLogUtils.getAdvertiser(adUnit)
        // The id depends on both the advertiser derived from adUnit and the slot itself.
        val admobIntersId = AdConfigRegistry.getConfig(advertiser).getIntersId(adUnit)
        AdLogUtils.log("广告", "插屏-Admob---正式开始加载！！！")
        // Test devices are applied before each request so that the request built next carries
        // them.
        FirebaseConfigUtils.applyAdMobTestDevices()
        InterstitialAd.load(context, admobIntersId, AdLogUtils.createAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    AdLogUtils.log("广告", "插屏-Admob---加载失败\n${adError.code}\n${adError.message}")
                    loading = false
                    // Clearing the cache on failure makes isReady false even if an earlier ad had
                    // been stored.
                    interstitialAd = null
                    adLoadCallBack.invoke(AdStates.FAILURE)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    loading = false
                    AdLogUtils.log("广告", "插屏-Admob---加载成功！！！")
                    this@AdmobIntersLoader.interstitialAd = interstitialAd
                    adLoadCallBack.invoke(AdStates.LOADED)
                }
            })
    }

    /**
     * 展示插屏广告
     */
    override fun showAd(activity: Activity, adUnit: IntersAdType, adLoadCallBack: (state: AdStates) -> Unit) {
        // Each of these cases reports LOADING instead of FAILURE, so the caller sees an
        // unavailable ad as still pending; a finishing or destroyed activity cannot host the
        // full-screen ad.
        if (loading || interstitialAd == null || activity.isFinishing || activity.isDestroyed) {
            adLoadCallBack.invoke(AdStates.LOADING)
            return
        }
        with(interstitialAd) {
            this?.setImmersiveMode(true)
            this?.fullScreenContentCallback = object : FullScreenContentCallback() {
                //广告展示页面被关闭时
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Called here without the true argument that onAdShowedFullScreenContent
                    // passes, pairing with that call around the time the ad covers the activity.
                    AdLogUtils.setFullScreenFlag(activity)
                    AdLogUtils.log("广告", "插屏-Admob---广告关闭！！！")
                    interstitialAd = null
                    adLoadCallBack.invoke(AdStates.CLOSED)
                    // The show time is saved per slot, after CLOSED has been reported.
                    AdDataRecord.instance.saveAdsShowTime(adUnit)
                    if (FirebaseConfigUtils.getConfigBean().ispreloadinterads) {
                        AdLogUtils.log("广告", "插屏-Admob---开始预加载广告！！！")
                        // The preload uses the application context instead of the activity that
                        // just showed the ad, and passes an empty callback because no caller waits
                        // on it.
                        loadAd(activity.applicationContext, adUnit) {}
                    }
                }

                //当广告无法显示时
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    AdLogUtils.log("广告", "${adUnit.name}-广告打开失败\n${adError.code}\n${adError.message}")
                    // A failed show discards the ad and does not start a reload.
                    interstitialAd = null
                    adLoadCallBack.invoke(AdStates.FAILURE)
                }

                //广告展示时
                override fun onAdImpression() {
                    super.onAdImpression()
                    adLoadCallBack.invoke(AdStates.ADIMPR)
                }

                //当广告展示页面显示时
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    AdLogUtils.setFullScreenFlag(activity, true)
                    adLoadCallBack.invoke(AdStates.OPENED)
                    AdLogUtils.log("广告", "插屏-Admob---显示！！！")
                }

                //广告被点击
                override fun onAdClicked() {
                    super.onAdClicked()
                    val adUnitId = AdConfigRegistry.getConfig(AdLogUtils.getAdvertiser(adUnit))
                        .getIntersId(adUnit)
                    // The click count for the resolved unit id goes up by one, and the first-click
                    // time is saved only if none is recorded; for example, count 2 with a time
                    // already set becomes count 3 and the time stays the same.
                    val clickRecord = AdDataRecord.instance.getClickRecord(adUnitId)
                    AdDataRecord.instance.saveLastClickedCounts(adUnitId, clickRecord.clickCount + 1)
                    if (clickRecord.lastClickedTime == 0L) {
                        AdDataRecord.instance.saveLastClickedTime(adUnitId)
                    }
                    AdLogUtils.log("广告", "插屏-Admob---开始预加载广告！！！")
                }
            }
            //准备就绪，开始展示广告
            this?.show(activity)
        }
    }
}
