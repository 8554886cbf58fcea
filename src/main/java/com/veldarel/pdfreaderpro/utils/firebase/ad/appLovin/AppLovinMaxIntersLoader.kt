/*
 * Loads and shows AppLovin MAX interstitials through IntersLoader, holding at most one ad in
 * interstitialAd on a lazily created shared instance. loadAd requires an initialized SDK and an
 * Activity context. It resolves the ad unit ID from the IntersAdType, builds a new
 * MaxInterstitialAd and logs Firebase events at start, success and failure. showAd swaps in a
 * listener for display events, which marks the activity as showing an ad and records show times
 * and click counts. After a hide or a display failure it clears interstitialAd so the next load
 * builds a new object, and after a hide it can preload the next ad.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.EventSource
import unnamed.IntersLoader
import unnamed.NoOpAdListener

class AppLovinMaxIntersLoader : IntersLoader {
    private val logTag = "APP Lovin MAX插屏广告"
    private var interstitialAd: MaxInterstitialAd? = null
    private var isLoading: Boolean = false

    /**
     * Checks only that the ad object exists, so this is also true while a load is still running;
     * showAd also checks isLoading and the SDK's own readiness.
     */
    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun loadAd(context: Context, adUnit: IntersAdType, callback: (AdStates) -> Unit) {
        // Checked before the loading flag is set, so this refusal leaves isLoading unchanged.
        if (!AppLovinSdk.getInstance(context).isInitialized){
            AdLogUtils.log(logTag,"AppLovinMax 未初始化完成，停止加载广告")
            callback(AdStates.FAILURE)
            return
        }
        if (context is Activity){
            isLoading = true
            FirebaseConfigUtils.applyAppLovinTestDevices()
            // Maps the ad type to an advertiser, then takes that advertiser's interstitial ID for
            // the same ad type.
            val adID : String = AdConfigRegistry.configs.getByAdvertiser(AdLogUtils.getAdvertiser(adUnit)).getIntersId(adUnit)
            AdLogUtils.log(logTag,"AppLovinMax插屏广告开始加载, adID:$adID")
            FirebaseEventUtils.instance
                .logEvent(
                    "app_lovin_ad_inters_load",
                    EventSource.getLogValue(),
                    "AD",
                    "appLovinAdIntersLoad"
                )
            // Replaces any earlier ad object; the listener below is bound only to this new
            // instance.
            interstitialAd = MaxInterstitialAd(adID, context)
            interstitialAd?.setListener(object : NoOpAdListener() {
                override fun onAdLoaded(ad: MaxAd) {
                    super.onAdLoaded(ad)
                    FirebaseEventUtils.instance.logEvent(
                        "app_lovin_ad_inters_load_success",
                        EventSource.getLogValue(),
                        "AD",
                        "appLovinAdIntersLoadSuccess"
                    )
                    AdLogUtils.log(logTag, "加载成功 \n ${ad.networkName}")
                    isLoading = false
                    callback(AdStates.LOADED)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    AdLogUtils.log(
                        logTag,
                        "加载失败\n${error.code}\n${error.message}\n ${error.waterfall?.testName}"
                    )
                    FirebaseEventUtils.instance.logEvent(
                        "app_lovin_ad_inters_load_fail",
                        EventSource.getLogValue(),
                        "AD",
                        "appLovinAdIntersLoadFail"
                    )
                    isLoading = false
                    // Dropping the object on failure makes isReady return false until a later load
                    // succeeds.
                    interstitialAd = null
                    callback(AdStates.FAILURE)
                }
            })
            interstitialAd?.loadAd()
        }else{
            AdLogUtils.log(logTag, "APPLovinMax加载广告context必须为Activity")
            isLoading = false
            callback(AdStates.FAILURE)
        }
    }

    override fun showAd(activity: Activity, adUnit: IntersAdType, callback: (AdStates) -> Unit) {
        // Every one of these conditions, including a finishing or destroyed activity, reports
        // LOADING rather than FAILURE.
        if (isLoading || interstitialAd == null || activity.isFinishing || activity.isDestroyed || (interstitialAd?.isReady != true)) {
            callback(AdStates.LOADING)
            return
        }
        // Replaces the load listener, so the load callback no longer receives events from this ad
        // object.
        interstitialAd?.setListener(object : NoOpAdListener() {
            override fun onAdDisplayed(ad: MaxAd) {
                AdLogUtils.log(logTag, "展示")
                AdLogUtils.setAdShowing(activity, true)
                callback(AdStates.OPENED)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                AdLogUtils.log(logTag, "展示失败\n${error.code}\n${error.message}")
                interstitialAd = null
                callback(AdStates.FAILURE)
            }

            override fun onAdHidden(ad: MaxAd) {
                AdLogUtils.log(logTag, "关闭")
                AdLogUtils.setAdShowing(activity)
                // Cleared before the preload below, so loadAd builds a fresh object instead of
                // reusing the shown one.
                interstitialAd = null
                callback(AdStates.CLOSED)
                // The show time is saved after the caller's CLOSED callback has already run.
                AdDataRecord.instance.saveAdsShowTime(adUnit)
                if (FirebaseConfigUtils.getConfigBean().ispreloadinterads) {
                    AdLogUtils.log(logTag, "开始预加载插屏广告")
                    // Preload maps OPEN to FILE and keeps every other type; for example, closing
                    // an OPEN interstitial preloads a FILE one. The empty callback discards the
                    // preload result.
                    loadAd(
                        activity,
                        if (adUnit == IntersAdType.OPEN) IntersAdType.FILE else adUnit
                    ) {

                    }
                }
            }

            override fun onAdClicked(ad: MaxAd) {
                super.onAdClicked(ad)
                // Looks the ID up again at click time, using the same steps as loadAd for the same
                // ad type.
                val adID =
                    AdConfigRegistry.configs.getByAdvertiser(AdLogUtils.getAdvertiser(adUnit)).getIntersId(adUnit)
                val record = AdDataRecord.instance.getClickRecord(adID)

                // Increments the click count and saves the time only when the stored time is 0,
                // which is the same rule the app-open loader follows.
                val t = record.count + 1
                AdDataRecord.instance.saveLastClickedCounts(adID, t)

                if (record.time == 0L) {
                    AdDataRecord.instance.saveLastClickedTime(adID)
                }

                AdLogUtils.log(
                    logTag,
                    "广告记录更新\n${AdDataRecord.instance.getClickRecord(adID)}"
                )
            }
        })
        // The show event is logged before the SDK call, and any exception from either one reports
        // FAILURE.
        try {
            FirebaseEventUtils.instance.logEvent(
                "app_lovin_ad_inters_show",
                EventSource.getLogValue(),
                "AD",
                "appLovinAdIntersShow"
            )
            interstitialAd?.showAd()
        } catch (e: Exception) {
            callback(AdStates.FAILURE)
        }
    }

    companion object {
        val instance: AppLovinMaxIntersLoader by lazy { AppLovinMaxIntersLoader() }
    }
}
