/*
 * Manages one shared AdMob interstitial ad. It loads one ad at a time, decides whether an ad may
 * be shown, shows it, and reports each stage to a caller-supplied callback as AdStates values.
 * Callers use showInterstitial, loadAdsWithTimeout or preLoadAds; each refuses while a load is in
 * flight, then runs canShowAds, then either shows the cached ad through showInternal or starts
 * requestLoad. The instance holds the in-flight flag and the loaded ad, which all entry points and
 * ad types share. The companion keeps the last-show time and per-unit click counts in
 * SharedPreferencesSava, so the interval and click-limit rules persist across process restarts.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.veldarel.pdfreaderpro.utils.NetworkUtils
import com.veldarel.pdfreaderpro.utils.extension.adjustSystemVolume
import com.veldarel.pdfreaderpro.utils.extension.isAdsShowable
import com.veldarel.pdfreaderpro.utils.extension.restoreSystemVolume
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reached through getInstance; the companion's click preference keys call resolveUnitId on that
 * instance, so the ad type decides the key suffix.
 */
class IntersAds {

    companion object {

        /**
         * SYNCHRONIZED lazy builds the instance only once, even if several threads call
         * getInstance at the same time.
         */
        private val instanceLazy: Lazy<IntersAds> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IntersAds() }

        private var lastAdsShowTime: Long = 0

        /**
         * 工具方法：保存最新插屏时间。
         */
        private fun saveLastAdsShowTime(time: Long) {
            lastAdsShowTime = time
            // isIntervalPassed reads this persisted value, not the in-memory field, so the
            // interval still holds after a restart.
            SharedPreferencesSava.getInstance().putLong(key = "lastAdsShowTime_ads_key", value = time)
        }

        /**
         * 工具方法：获取最新的插屏时间
         */
        private fun getLastAdsShowTime(): Long {
            // Returns 0 when nothing has been saved, so a fresh install passes its first interval
            // check.
            return SharedPreferencesSava.getInstance().getLong(key = "lastAdsShowTime_ads_key", defaultValue = 0L)
        }
        private fun getClickCount(type: AdmobType?): Long {
            return SharedPreferencesSava.getInstance().getLong(key = clickCountKey(type), defaultValue = 0L)
        }

        private fun getLastClickTime(type: AdmobType?): Long {
            return SharedPreferencesSava.getInstance().getLong(key = clickTimeKey(type), defaultValue = 0L)
        }

        private fun clickCountKey(type: AdmobType?): String {
            // A null or unmatched type resolves to an empty id and leaves the bare prefix; this is
            // the single key all types share when the all-types click limit is on.
            return "lastClickedCounts_" + getInstance().resolveUnitId(type  )
        }

        private fun clickTimeKey(type: AdmobType?): String {
            return "lastClickedTime_" + getInstance().resolveUnitId(type)
        }

        private fun setClickCount(type: AdmobType?, value: Long) {
            SharedPreferencesSava.getInstance().putLong(key = clickCountKey(type), value = value)
        }

        private fun setLastClickTime(type: AdmobType?, value: Long) {
            SharedPreferencesSava.getInstance().putLong(key = clickTimeKey(type), value = value)
        }

        /**
         * 获取单例实例。
         * 创建单列
         */
        fun getInstance(): IntersAds {
            return instanceLazy.value // 线程安全的懒加载
        }

        /**
         * 检查是否超过间隔时间 （距离时间）
         */
        fun isIntervalPassed(): Boolean {
            val adsDisplayIntervalTime = FirebaseConfigUtils.getConfig().getAdsDisplayIntervalTime().toLong()
            val currentTime = System.currentTimeMillis()
            val lastScreenAdsTime = getLastAdsShowTime()
            // Elapsed time is in whole seconds, so the configured interval is compared as seconds:
            // with an interval of 30 and the last show 20,500 ms ago, 20 < 30 and the check fails.
            val time = (currentTime - lastScreenAdsTime) / 1000
            return time >= adsDisplayIntervalTime
        }

        /**
         * 检查渠道是否为 google
         */
        fun isGoogleAdsProvider(): Boolean {
            val TEST_PROMOTION="ProTest"
            val PROMOTION="google"
            return TextUtils.equals( PROMOTION, "google") || TextUtils.equals(TEST_PROMOTION, "google")
        }

        /**
         * 检查是否达最大的点击次数
         */
        fun isClickLimitReached(adombType: AdmobType): Boolean {
            var adombType: AdmobType? = adombType
            // When the config limits clicks across all interstitials, null makes both the time key
            // and the count key fall back to the shared prefix-only key.
            if (FirebaseConfigUtils.getConfig().isAll_InterAds_limit_clicked==true) {adombType=null;}
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(adombType)
            var isSave = false
            // Integer division truncates to whole hours; a click time that was never set reads as
            // 0, which gives a very large value and takes the reset branch.
            val hours = (currentTime - lastClickTime) / (1000 * 60 * 60) // 转为小时
            // Inside the window, reaching the count limit blocks ads: with limit time 2, limit
            // count 3, the window started 1 h ago and 3 clicks recorded, 1 < 2 and 3 >= 3, so the
            // result is true.
            if (hours < FirebaseConfigUtils.getConfig().isClicked_interstitial_limitTime) {
                val clickCount = getClickCount(adombType)
                if (clickCount >= FirebaseConfigUtils.getConfig().isClicked_interstitial_limitCount) {
                    isSave =  true
                }
            } else {
                // Once the window has expired, a new one starts now with zero clicks and the check
                // returns false; the window start is set only here, never by onAdClicked.
                setLastClickTime(adombType, System.currentTimeMillis())
                setClickCount(adombType,0)
            }
            return isSave
        }

        /**
         * 调试日志，不做输出。
         */
        fun logDebug(msg: String) {
        }
    }


    /**
     * 广告加载是否进行中
     */
    private var isLoading = false



    /**
     * 广告对象
     */
    private var interstitialAd: InterstitialAd? = null


    /**
     * Maps each type to its configured unit id; FILE uses the general interstitial unit, and any
     * other value, including null, yields an empty string.
     */
    private fun resolveUnitId(type: AdmobType?): String {
        return when (type) {
            AdmobType.OPEN -> {
                AdUnitIds.getOpenInterstitialUnitId()
            }

            AdmobType.FILE -> {
                AdUnitIds.getInterstitialUnitId()
            }

            AdmobType.SCAN -> {
                AdUnitIds.getScanningInterstitialUnitId()
            }
            else -> ""
        }
    }

    /**
     * 判断能否展示广告。
     *         1.渠道是否为google
     *         2.是否联网
     *         3.是否VIP
     *         4.当前环境是否允许展示
     *         5.广告总开关
     *         6.广告id是否为空
     *         7.该类型是否启用
     *         8.点击次数是否达到最大
     *         9.广告时间间隔
     */
    private fun canShowAds(context: Context, type: AdmobType): Boolean {
        val isGoogle = isGoogleAdsProvider()
        if (!isGoogle) return false

        val isNetworkAvailable = NetworkUtils.isNetworkConnected(context)
        if (!isNetworkAvailable) return false

        val isVip = SpUtils.getInstance().isAllAccessPackPaid()
        if (isVip) return false

        val isAdsShowable = context.isAdsShowable()
        if (!isAdsShowable) return false

        val googleAdsEnable = FirebaseConfigUtils.getConfig().isGoogle_ads_enable
        if (!googleAdsEnable) return false

        // An empty id stops the chain here, before any load is attempted.
        val adUnitId = resolveUnitId(type)
        if (adUnitId.isEmpty()) return false

        val isEnabledForType = isEnabledForType(type)
        if (!isEnabledForType) return false

        // This check can write preferences by resetting an expired click window, but it only runs
        // after every earlier check has passed.
        val isClickLimitReached = isClickLimitReached(type)
        if (isClickLimitReached) return false

        val isIntervalPassed = isIntervalPassed()
        if (!isIntervalPassed) return false
        return true
    }

    /**
     * 判断某类型是否在Firebase中启用。
     */
    private fun isEnabledForType(type: AdmobType?): Boolean {
        return when (type) {
            AdmobType.OPEN -> FirebaseConfigUtils.getConfig().isOpen_interstitial
            AdmobType.FILE -> FirebaseConfigUtils.getConfig().isFile_interstitial
            AdmobType.SCAN -> FirebaseConfigUtils.getConfig().isScanning_interstitial
            else -> false
        }
    }

    /**
     * 异步加载插屏广告。
     */
    @Synchronized
    private fun requestLoad(context: Context, type: AdmobType?, callback: (AdStates) -> Unit) {

        // 设置正在加载标志
        isLoading = true
        // LOADING is reported synchronously before the SDK call, so callers always see it before
        // LOADED or FAILURE.
        callback.invoke(AdStates.LOADING)


        val request = AdRequest.Builder().build()
        FirebaseConfigUtils.refreshAdsConfig()
        val id = resolveUnitId(type)


        InterstitialAd.load(context, id, request, object : InterstitialAdLoadCallback() {
            /**
             * 插屏广告加载完成。
             */
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                logDebug("adombType：${type?.name} --> ad loaded.")
                // isLoading is cleared in both load outcomes, so a failure does not block later
                // loads or shows.
                isLoading = false

                // The loaded ad replaces any previous one; it is the single cached ad for all
                // types, so showInternal shows it whatever type it was loaded for.
                this@IntersAds.interstitialAd = interstitialAd

                callback.invoke(AdStates.LOADED)
            }

            /**
             * 插屏广告加载失败。
             */
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                logDebug("adombType：${type?.name} --> ad failed to load.")
                isLoading = false

                this@IntersAds.interstitialAd = null


                callback.invoke(AdStates.FAILURE)
            }
        })

    }

    /**
     * 展示已加载的广告，并回调广告状态
     */
    @Synchronized
    private fun showInternal(activity: Activity, type: AdmobType?, callback: (AdStates) -> Unit) {
        val isFinish = activity.isFinishing || activity.isDestroyed
        // UNKNOWN here means nothing was shown: a load is still running, no ad is cached, or the
        // activity can no longer host a full-screen ad.
        if (isLoading || interstitialAd == null || isFinish) {
            callback.invoke(AdStates.UNKNOWN)
            return
        }
        if (interstitialAd != null) {
            //沉浸式模式
            interstitialAd?.setImmersiveMode(true)
            //插屏广告监听器。
            interstitialAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {
                //广告关闭。
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    if (FirebaseConfigUtils.getConfig().isSystemVolumeControl) {
                        activity.applicationContext.restoreSystemVolume()
                    }
                    logDebug("adombType：${type?.name} --> ad closed.")

                    // An InterstitialAd can be shown only once, so the reference is dropped on
                    // dismiss and on show failure, and the next showing needs a new load.
                    interstitialAd = null
                    callback.invoke(AdStates.CLOSED)
                    // 更新最新的插屏广告显示时间。
                    saveLastAdsShowTime(System.currentTimeMillis())
                    // This reload goes straight to requestLoad, without the isLoading and
                    // canShowAds checks that preLoadAds makes; OPEN is followed by a FILE load,
                    // and these loads report only to an empty callback.
                    if (FirebaseConfigUtils.getConfig().ispreloadinterads) {
                        when (type) {
                            AdmobType.OPEN -> requestLoad(activity.applicationContext, AdmobType.FILE) {}
                            AdmobType.FILE -> requestLoad(activity.applicationContext, AdmobType.FILE) {}
                            AdmobType.SCAN -> requestLoad(activity.applicationContext, AdmobType.SCAN) {}
                            else -> {}
                        }
                    }

                }

                //广告打开失败。
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    logDebug("adombType：${type?.name} --> ad open failed.")


                    interstitialAd = null

                    callback.invoke(AdStates.FAILURE)
                }

                //广告展示。
                override fun onAdImpression() {
                    super.onAdImpression()
                    logDebug("adombType：${type?.name} --> ad impression.")
                    callback.invoke(AdStates.ADIMPR)
                }

                //广告点击。
                override fun onAdClicked() {
                    super.onAdClicked()
                    // Uses the same type-or-null choice as isClickLimitReached, so the count lands
                    // under the key that check reads; only the count changes, not the window
                    // start.
                    val clickType: AdmobType? = if (FirebaseConfigUtils.getConfig().isAll_InterAds_limit_clicked == true) null else type
                    setClickCount(clickType, getClickCount(clickType) + 1)
                }

                //广告打开。
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    if (FirebaseConfigUtils.getConfig().isSystemVolumeControl) {
                        // Volume is adjusted on open and restored on dismiss when
                        // isSystemVolumeControl is set; a failed show never reaches this point, so
                        // nothing needs restoring there.
                        activity.applicationContext.adjustSystemVolume(true)
                    }
                    callback.invoke(AdStates.OPENED)
                    logDebug("adombType：${type?.name} --> ad opened.")
                }
            })

            // show is called only after the listener is attached, so every full-screen event
            // reaches it.
            interstitialAd?.show(activity)
        }
    }

    /**
     * 展示广告
     *          检查广告条件是否满足，已加载则展示，
     *          否则回调失败并预加载
     */
    fun showInterstitial(activity: Activity, adombType: AdmobType, callback: (AdStates) -> Unit) {

        // While a load is pending, nothing is checked or shown; UNKNOWN tells the caller that this
        // call will produce no ad.
        if (isLoading) {
            callback.invoke(AdStates.UNKNOWN)
            return
        }

        if (!canShowAds(activity.applicationContext, adombType)) {
            callback.invoke(AdStates.UNKNOWN)
            return
        }

        if (interstitialAd != null) {
            showInternal(activity, adombType, callback)
        } else {
            // Without a cached ad, the caller gets FAILURE at once and a background load starts
            // through preLoadAds, which still requires the preload flag, so a later call can show
            // that ad.
            callback.invoke(AdStates.FAILURE)
            preLoadAds(activity.applicationContext, adombType)
        }
    }

    /**
     * 带超时的广告加载流程。
     */
    suspend fun loadAdsWithTimeout(activity: Activity, adombType: AdmobType,  callback: (AdStates) -> Unit,timeOutMillis:Long) {
        if (isLoading) {
            callback.invoke(AdStates.UNKNOWN)
            return
        }
        if (!canShowAds(activity.applicationContext, adombType)) {
            callback.invoke(AdStates.UNKNOWN)
            return
        }
        if (interstitialAd != null) {
            showInternal(activity, adombType, callback)
        } else {
            // coroutineScope suspends until the timer launched inside it completes or is
            // cancelled.
            coroutineScope {
                var isTimeOut = false

                val loop = launch {
                    delay(timeOutMillis)
                    // After the timeout, the caller gets UNKNOWN, and the flag stops a load that
                    // finishes later from being shown.
                    isTimeOut = true
                    callback.invoke(AdStates.UNKNOWN)
                }

                requestLoad(activity.applicationContext, adombType) {
                    // Either load outcome cancels the timer, which ends loop.join and so the
                    // scope.
                    if (it === AdStates.LOADED || it === AdStates.FAILURE) {
                        loop.cancel()
                    }
                    // Every state is forwarded to the caller, including LOADING and a LOADED or
                    // FAILURE that arrives after the timeout.
                    callback.invoke(it)
                    if (it === AdStates.LOADED) {
                        // A LOADED that arrives after the timeout is cached but not shown, and the
                        // flag is cleared; before the timeout, the ad is shown at once, after the
                        // caller has already received LOADED.
                        if (isTimeOut) {
                            isTimeOut = false
                        } else {
                            showInternal(activity, adombType, callback)
                        }
                    }
                }

                // The scope waits for the timer, so the caller stays suspended until the load
                // finishes or timeOutMillis passes.
                loop.join()
            }
        }
    }


    /**
     * 预加载广告。
     */
    fun preLoadAds(context: Context, adombType: AdmobType) {
        // Each guard leaves the cached ad and any in-flight load untouched; a load starts only
        // when preloading is enabled, no load is running, showing would be allowed and no ad is
        // cached.
        if (!FirebaseConfigUtils.getConfig().ispreloadinterads) return
        if (isLoading) return
        if (!canShowAds(context, adombType)) return
        if (interstitialAd != null) return
        requestLoad(context,adombType) {}
    }
}
