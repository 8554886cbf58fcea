/*
 * Wraps one AppLovin MAX app-open ad behind AppOpenLoader, shared through the lazily created
 * instance. loadAd builds the ad and attaches a listener that reports load results. showAd later
 * replaces that listener with one that reports display, close and failure states and records show
 * times and click counts. The isLoadingAd flag blocks a second load while one is running, and the
 * isAdShowing flag blocks a second show. After the ad is hidden, a remote-config switch can reload
 * the same ad object through loadAdIfNotReady, and that result goes to whichever listener is
 * attached at the time.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import unnamed.AdConfigRegistry
import unnamed.AppOpenLoader
import unnamed.AdLogUtils

class AppLovinMaxAppOpenLoader : AppOpenLoader {
    private val logTag = "AppLovinMax开屏广告"
    /**
     * Stays null until the first loadAd with a non-empty ID; each fresh load replaces it with a
     * new object.
     */
    private var appOpenAd: MaxAppOpenAd? = null
    /**
     * Set before a load starts and cleared by onAdLoaded or onAdLoadFailed, so loadAd refuses to
     * start a second load in the meantime.
     */
    private var isLoadingAd = false
    /**
     * Set in onAdDisplayed and cleared in onAdHidden; showAd checks it before doing anything else.
     */
    private var isAdShowing = false

    /**
     * Reuses the existing ad object instead of creating one, so the load result is delivered to
     * the listener currently attached.
     */
    private fun loadAdIfNotReady() {
        try {
            if (appOpenAd?.isReady == true) {
                return
            }
            isLoadingAd = true
            appOpenAd?.loadAd()
        } catch (e: Exception) {
            // Clears the flag after a thrown load so later loadAd calls are not rejected as
            // already loading.
            isLoadingAd = false
        }
    }

    override fun isReady(): Boolean {
        return appOpenAd != null && appOpenAd!!.isReady
    }

    override fun showAd(
        activity: Activity,
        adContainer: ViewGroup,
        callback: (state: AdStates) -> Unit,
        skipAdRecord: Boolean
    ) {
        // Both refusals report UNKNOWN rather than FAILURE, and neither one starts a load.
        if (isAdShowing) {
            AdLogUtils.log(logTag, "广告还在展示")
            callback(AdStates.UNKNOWN)
            return
        }
        if (!isReady()) {
            AdLogUtils.log(logTag, "广告不可用，重新加载")
            callback(AdStates.UNKNOWN)
            return
        }
        // Read once here and captured by onAdClicked, so click records are keyed on the app-open
        // unit ID.
        val openAppId =
            AdConfigRegistry.configs.getByAdvertiser(Advertisers.APPLOVIN).openApp
        // Replaces the listener set in loadAd, so from now on reloads triggered by
        // loadAdIfNotReady also report LOADED or FAILURE through this show callback.
        appOpenAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                AdLogUtils.log(logTag, "加载成功")
                isLoadingAd = false
                callback(AdStates.LOADED)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isLoadingAd = false
                callback(AdStates.FAILURE)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                isAdShowing = true
                callback(AdStates.OPENED)
            }

            override fun onAdHidden(ad: MaxAd) {
                isAdShowing = false
                // When skipAdRecord is true, the stored app-open show time is left unchanged.
                if (!skipAdRecord) {
                    AdDataRecord.instance.saveAppOpenShowTime()
                }
                if (FirebaseConfigUtils.getConfigBean().isPreloadAppOpenAd) {
                    loadAdIfNotReady()
                }
                callback(AdStates.CLOSED)
            }

            override fun onAdClicked(ad: MaxAd) {
                // Increments the stored click count and stamps the time only on the first click,
                // when the stored time is 0. For example, count 2 with time 0 becomes count 3 with
                // the time saved, and the next click gives count 4 with that time kept.
                val record = AdDataRecord.instance.getClickRecord(openAppId)

                val t = record.count + 1
                AdDataRecord.instance.saveLastClickedCounts(openAppId, t)

                if (record.time == 0L) {
                    AdDataRecord.instance.saveLastClickedTime(openAppId)
                }

                AdLogUtils.log(
                    logTag,
                    "广告记录更新\n${AdDataRecord.instance.getClickRecord(openAppId)}"
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                loadAdIfNotReady()
                callback(AdStates.FAILURE)
            }

        })
        // Exceptions from showAd are swallowed, and no state is sent to the callback in that case.
        try {
            appOpenAd?.showAd()
        } catch (e: Exception) {
        }

    }

    /**
     * Checks run in order: a load in progress gives FAILURE, a ready ad gives LOADED without
     * reloading, and an empty ID gives FAILURE.
     */
    override fun loadAd(context: Context, callback: (state: AdStates) -> Unit) {
        if (isLoadingAd) {
            AdLogUtils.log(logTag, "isLoadingAd")
            callback(AdStates.FAILURE)
            return
        }
        if (isReady()) {
            AdLogUtils.log(logTag, "isAdAvailable")
            callback(AdStates.LOADED)
            return
        }
        AdLogUtils.log(logTag, "开始加载")
        val openAppId =
            AdConfigRegistry.configs.getByAdvertiser(Advertisers.APPLOVIN).openApp
        if (openAppId.isNullOrEmpty()) {
            AdLogUtils.log(logTag, "AppLovinMax开屏广告ID为空，请检查")
            callback(AdStates.FAILURE)
            return
        }
        isLoadingAd = true
        appOpenAd = MaxAppOpenAd(openAppId, context)
        // This listener passes only load outcomes and display failure to the callback; display and
        // hide events just update the flags.
        appOpenAd!!.setListener(object : MaxAdListener {

            override fun onAdLoaded(ad: MaxAd) {
                AdLogUtils.log(logTag, "加载成功")
                isLoadingAd = false
                callback(AdStates.LOADED)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                AdLogUtils.log(
                    logTag,
                    "AppLovinMax开屏广告加载失败 code:${error.code}, msg:${error.message}"
                )
                isLoadingAd = false
                callback(AdStates.FAILURE)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                isAdShowing = true
            }

            override fun onAdHidden(ad: MaxAd) {
                isAdShowing = false
                if (FirebaseConfigUtils.getConfigBean().isPreloadAppOpenAd) {
                    loadAdIfNotReady()
                }
            }

            override fun onAdClicked(ad: MaxAd) {

            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                loadAdIfNotReady()
                callback(AdStates.FAILURE)
            }
        })
        appOpenAd?.loadAd()
    }

    companion object {
        /**
         * Uses the default synchronized lazy mode, so every caller shares one loader and its
         * flags.
         */
        val instance by lazy { AppLovinMaxAppOpenLoader() }
    }
}
