/*
 * Loads and shows TradPlus interstitial ads through one shared instance that holds at most one
 * TPInterstitial and a loading flag. loadAd needs an Activity. It builds a new TPInterstitial for
 * the unit's id and reports LOADED or FAILURE. showAd then swaps in a show-time listener that
 * reports OPENED, CLOSED or FAILURE, records clicks and show time, and may preload the next ad on
 * close. showAd only goes ahead after a finished, ready load, and the interstitial is cleared on
 * failure or close, so each load serves at most one show.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus

import android.app.Activity
import android.content.Context
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import unnamed.AdConfigRegistry
import unnamed.IntersLoader
import unnamed.AdLogUtils
import unnamed.ScreenNames

class TradPlusIntersLoader : IntersLoader {

    private val logTag = "TradPlus插屏广告"
    private var interstitial: TPInterstitial? = null
    /**
     * True from the start of loadAd until the SDK reports loaded or failed. While it is set,
     * showAd answers LOADING.
     */
    private var loading = false

    companion object {
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TradPlusIntersLoader()
        }

        fun getInstance(): TradPlusIntersLoader {
            return instance.value
        }
    }

    override fun isReady(): Boolean {
        // With no interstitial held, this is false.
        return interstitial?.isReady ?: false
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun loadAd(
        context: Context,
        adUnit: IntersAdType,
        adLoadCallBack: (stats: AdStates) -> Unit
    ) {
        // A non-Activity context fails at once and leaves any existing interstitial in place.
        if (context !is Activity) {
            AdLogUtils.log(logTag, "TradPlus加载广告context必须为Activity")
            loading = false
            adLoadCallBack(AdStates.FAILURE)
            return
        }
        loading = true
        val adID = AdConfigRegistry.getConfig().tradPlus.getIntersId(adUnit)
        AdLogUtils.log(logTag, "插屏广告开始加载, adID:$adID")
        FirebaseEventUtils.instance.logEvent("tradplus_ad_inters_load", ScreenNames.currentScreen(), "AD", "tradPlusAdIntersLoad")
        // Each load replaces the held interstitial with a new object, so an earlier ad that was
        // loaded but not shown is dropped.
        interstitial = TPInterstitial(context, adID).apply {
            setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                    FirebaseEventUtils.instance.logEvent("tradplus_ad_inters_load_success", ScreenNames.currentScreen(), "AD", "tradPlusAdIntersLoadSuccess")
                    AdLogUtils.log(logTag, "加载成功 \n ${tpAdInfo?.adSourceName}")
                    loading = false
                    adLoadCallBack(AdStates.LOADED)
                }

                override fun onAdFailed(tPAdError: TPAdError?) {
                    AdLogUtils.log(
                        logTag,
                        "加载失败\n${tPAdError?.errorCode}\n${tPAdError?.errorMsg}"
                    )
                    FirebaseEventUtils.instance.logEvent("tradplus_ad_inters_load_fail", ScreenNames.currentScreen(), "AD", "tradPlusAdIntersLoadFail")
                    loading = false
                    // Clearing the ad makes isReady false, and showAd answers LOADING until
                    // another load succeeds.
                    interstitial = null
                    adLoadCallBack(AdStates.FAILURE)
                }

                override fun onAdImpression(tpAdInfo: TPAdInfo?) { }
                override fun onAdClicked(tpAdInfo: TPAdInfo?) {}
                override fun onAdClosed(tpAdInfo: TPAdInfo?) {}
                override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {}
                override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {}
                override fun onAdVideoError(tpAdInfo: TPAdInfo?, tPAdError: TPAdError?) {}
            })
        }
        interstitial?.loadAd()
    }


    override fun showAd(activity: Activity, adUnit: IntersAdType, adLoadCallBack: (stats: AdStates) -> Unit) {
        // Any of these five conditions answers LOADING without showing, even for a finishing or
        // destroyed activity, where nothing will ever load for it.
        if(loading || interstitial == null || activity.isFinishing || activity.isDestroyed || interstitial?.isReady == false){
            adLoadCallBack(AdStates.LOADING)
            return
        }

        // Replacing the listener means the load-phase adLoadCallBack gets no further calls. From
        // here on, only this show callback hears about this ad.
        interstitial?.setAdListener(object : InterstitialAdListener {
            override fun onAdFailed(tPAdError: TPAdError?) {
                AdLogUtils.log(
                    logTag,
                    "展示失败\n${tPAdError?.errorCode}\n${tPAdError?.errorMsg}"
                )
                interstitial = null
                adLoadCallBack(AdStates.FAILURE)
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                AdLogUtils.log(logTag, "关闭")
                AdLogUtils.markAdOpened(activity)
                // The ad is cleared before the callback runs, so a caller that checks isReady
                // inside CLOSED sees false.
                interstitial = null
                adLoadCallBack(AdStates.CLOSED)
                AdDataRecord.instance.saveAdsShowTime(adUnit)
                // 预加载下一条
                if (FirebaseConfigUtils.getConfigBean().ispreloadinterads) {
                    AdLogUtils.log(logTag, "开始预加载插屏广告")
                    // An OPEN ad preloads a FILE ad in its place. Any other unit preloads itself.
                    // For example, closing a FILE ad preloads FILE again.
                    val preIntersTag = if (adUnit === IntersAdType.OPEN) IntersAdType.FILE else adUnit
                    // The preload's result goes to an empty callback and is not reported. Only the
                    // loading flag and the held interstitial show its progress.
                    loadAd(activity, preIntersTag, adLoadCallBack = {})
                }
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                val adId = AdConfigRegistry.getConfig().tradPlus.getIntersId(adUnit)
                // The id must be configured for adUnit, or the !! throws. lastClickedTime is only
                // written while it is still 0, so it keeps the first click. For example, {count 2,
                // time t} becomes {count 3, time t}.
                val clickRecord = AdDataRecord.instance.getClickRecord(adId!!)
                AdDataRecord.instance.saveLastClickedCounts(adId,
                    clickRecord.clickCount+1)
                if (clickRecord.lastClickedTime == 0L) {
                    AdDataRecord.instance.saveLastClickedTime(adId)
                }
                AdLogUtils.log(logTag,"广告记录更新\n"+AdDataRecord.instance.getClickRecord(adId))
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                AdLogUtils.log(logTag, "展示")
                // The impression marks the ad as opened with true, while close calls markAdOpened
                // without that argument.
                AdLogUtils.markAdOpened(activity, true)
                adLoadCallBack(AdStates.OPENED)
            }
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {}
            override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {}
            override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {}
            override fun onAdVideoError(tpAdInfo: TPAdInfo?, tPAdError: TPAdError?) {}
        })
        // If the SDK's showAd throws, the caller gets FAILURE, and the interstitial stays held and
        // may be ready for another attempt.
        try {
            FirebaseEventUtils.instance.logEvent("tradplus_ad_inters_show", ScreenNames.currentScreen(), "AD", "tradPlusAdIntersShow")
            interstitial?.showAd(activity,null)
        }catch (e:Exception){
            adLoadCallBack(AdStates.FAILURE)
        }
    }

}
