/*
 * Decides whether an interstitial ad may be loaded, then loads and shows it through the network
 * loader that matches the ad type's advertiser. The choice of loader comes from getLoader, and
 * every public entry point runs canLoad before it requests anything. Loading turns the loader's
 * callback into a suspending result, with an optional retry on FAILURE. The loaders' isLoading and
 * isReady flags are the shared state, and they decide whether show, loadAdsOfProgress and
 * preloadAd start a new request, skip, or show a cached ad.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.loader

import android.app.Activity
import android.content.Context
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.AdmobIntersLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.AppLovinMaxIntersLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdLoadFailException
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.ad.config.AdGlobalConfigure
import com.veldarel.pdfreaderpro.utils.firebase.ad.empty.EmptyIntersLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.TradPlusIntersLoader
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import unnamed.AdConfigRegistry
import unnamed.IntersLoader
import unnamed.AdLogUtils
import unnamed.AdLogUtils.getAdvertisers
import unnamed.AdManager
import unnamed.NetworkHelper

class IntersAds {
    companion object {
        /**
         * A single lazily created instance per process, and its creation is synchronized.
         */
        val instance: IntersAds by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IntersAds() }
    }

    /**
     * The when has no else branch, so it covers every Advertisers value, and each branch returns
     * that network's loader singleton.
     */
    private fun getLoader(adType: IntersAdType): IntersLoader {
        val advertisers = adType.getAdvertisers()
        return when (advertisers) {
            Advertisers.ADMOB -> AdmobIntersLoader.getInstance()
            Advertisers.APPLOVIN -> AppLovinMaxIntersLoader.instance
            Advertisers.TradPlus -> TradPlusIntersLoader.getInstance()
            Advertisers.NONE -> EmptyIntersLoader.getInstance()
        }
    }

    /**
     * Runs the checks in order and returns false at the first one that fails. The global switches
     * (channel, network, VIP purchase, remote ad switch) come before any per-advertiser lookup.
     */
    private fun canLoad(context: Context, adType: IntersAdType): Boolean {
        AdLogUtils.log("广告", "------------------------")
        AdLogUtils.log("广告", "插屏广告加载检查---开始---")
        if (!AdGlobalConfigure.getInstance().isGoogleChannel()) {
            AdLogUtils.log("广告", "插屏广告加载检查---当前渠道已禁止加载广告---中断加载！！")
            return false
        }
        if (!NetworkHelper.isNetworkAvailable(context)) {
            AdLogUtils.log("广告", "插屏广告加载检查---当前网络不可用---中断加载！！")
            return false
        }
        if (true == SpUtils.getInstance().isGoogleAllAccessPackPay()) {
            AdLogUtils.log("广告", "插屏广告加载检查---当前是VIP用户---中断加载！！")
            return false
        }
        if (!FirebaseConfigUtils.getConfigBean().isGoogle_ads_enable) {
            AdLogUtils.log("广告", "插屏广告加载检查---firebase已配置关闭广告---中断加载！！")
            return false
        }
        // This is reached only after the global checks pass, so a VIP user or a disabled channel
        // never starts ad initialization from here.
        AdManager.getInstance(context).initialize()
        val advertisers = adType.getAdvertisers()
        if (advertisers == Advertisers.NONE) {
            AdLogUtils.log("广告", "插屏广告加载检查---Advertisers.None 不加载广告")
            return false
        }
        // An empty interstitial ID for this type under the chosen advertiser blocks loading.
        if (AdConfigRegistry.get(advertisers).getIntersId(adType).isEmpty()) {
            AdLogUtils.log("广告", "插屏广告加载检查---广告ID为空---中断加载！！")
            return false
        }

        if (!isTypeEnabled(adType)) {
            AdLogUtils.log("广告", "插屏广告加载检查---当前广告类型：${adType.name}已配置关闭展示---中断加载！！")
            return false
        }
        if (AdGlobalConfigure.getInstance().isIntersClickLimited(advertisers,adType)){
            AdLogUtils.log("广告", "插屏广告加载检查---超过了限定的时间范围点击次数------中断加载！！")
            return false
        }
        if (!AdGlobalConfigure.getInstance().isIntersIntervalTime(adType)){
            AdLogUtils.log("广告", "开屏广告加载检查---还在广告展示间隔时间范围内---中断加载！！")
            return false
        }

        AdLogUtils.log("广告", "插屏广告加载检查---检查结束---通过！！！")
        AdLogUtils.log("广告", "------------------------")
        return true
    }

    /**
     * Only OPEN, FILE and SCAN have remote flags. Any other type, or null, counts as disabled.
     */
    private fun isTypeEnabled(adType: IntersAdType?): Boolean {
        return when (adType) {
            IntersAdType.OPEN -> FirebaseConfigUtils.getConfigBean().isOpen_interstitial
            IntersAdType.FILE -> FirebaseConfigUtils.getConfigBean().isFile_interstitial
            IntersAdType.SCAN -> FirebaseConfigUtils.getConfigBean().isScanning_interstitial
            else -> false
        }
    }

    /**
     * Turns the loader's callback into a suspension. LOADING callbacks are ignored, and the first
     * non-LOADING state resumes the coroutine.
     */
    private suspend fun loadAd(
        context: Context,
        adType: IntersAdType,
        retryCount: Long = 1
    ): AdStates? {
        val intersRetryCount = FirebaseConfigUtils.getConfigBean().intersRetryCount
        // When the remote retry count is zero or negative, there is one attempt and its state is
        // returned as it is, FAILURE included.
        if (intersRetryCount <= 0) {
            AdLogUtils.log("广告", "插屏广告加载， 无重试机制")
            val states = suspendCancellableCoroutine<AdStates> { suspendCoroutine ->
                getLoader(adType).loadAd(context, adType) {
                    AdLogUtils.log("广告", "插屏广告加载状态：${it.name}")
                    if (it != AdStates.LOADING) {
                        suspendCoroutine.resume(it)
                    }
                }
            }
            return states
        }
        // 加载结果为 FAILURE 时抛出异常，按次数重试
        val states = flow {
            val states = suspendCancellableCoroutine<AdStates> { suspendCoroutine ->
                getLoader(adType).loadAd(context, adType) {
                    AdLogUtils.log("广告", "插屏广告加载状态：${it.name}")
                    if (it != AdStates.LOADING) {
                        suspendCoroutine.resume(it)
                    }
                }
            }
            emit(states)
        }.onEach {
            if (it == AdStates.FAILURE) {
                AdLogUtils.log("广告", "插屏广告加载结束，onEach 结果为FAILURE, 抛出异常")
                throw AdLoadFailException()
            }
        }.retry(retryCount) { exception ->
            AdLogUtils.log("广告", "插屏广告加载结束，onEach 结果为FAILURE，进行重试")
            exception is AdLoadFailException
        }.catch { exception ->
            AdLogUtils.log("广告", "插屏广告异常:${exception.message}")
        }.firstOrNull()
        AdLogUtils.log("广告", "插屏广告加载结束，collect :${states?.name}")
        return states
    }

    /**
     * Synchronized on the IntersAds instance, so concurrent show requests run one after another.
     */
    @Synchronized
    private fun showLoaded(activity: Activity,adType: IntersAdType, stateListener: ((AdStates) -> Unit)) {
        getLoader(adType).showAd(activity, adType, stateListener)
    }

    /**
     * An ad that is already loading, or blocked by canLoad, is reported as UNKNOWN. A ready ad is
     * shown. Otherwise the caller gets FAILURE at once and a preload starts, so a later call can
     * find the ad ready.
     */
    suspend fun show(activity: Activity, adType: IntersAdType, stateListener: ((AdStates) -> Unit)) {
        val loader = getLoader(adType)
        if (loader.isLoading()) {
            stateListener(AdStates.UNKNOWN)
            return
        }
        val context: Context = activity.applicationContext
        if (!canLoad(context, adType)) {
            stateListener(AdStates.UNKNOWN)
            return
        }
        if (loader.isReady()) {
            showLoaded(activity,adType, stateListener)
            return
        }
        stateListener(AdStates.FAILURE)
        preloadAd(activity,adType)
    }

    /**
     * Waits up to millis for a fresh load before showing. For example, with millis = 5000, a
     * LOADED result after 3000 ms reports OPENED and then shows the ad. If 5000 ms pass first, the
     * load is cancelled and the listener gets UNKNOWN.
     */
    suspend fun loadAdsOfProgress(
        activity: Activity,
        intersAdType: IntersAdType,
        stateListener: ((AdStates) -> Unit),
        millis: Long
    ) {
        val loader = getLoader(intersAdType)

        if (loader.isLoading()) {
            AdLogUtils.log("广告", "插屏广告正在加载中，返回：UNKNOWN")
            stateListener(AdStates.UNKNOWN)
            return
        }

        val context = activity.applicationContext
        if (!canLoad(context, intersAdType)) {
            stateListener(AdStates.UNKNOWN)
            return
        }

        if (loader.isReady()) {
            showLoaded(activity,intersAdType, stateListener)
            return
        }

        val result = withTimeoutOrNull(millis) {
            // Any LOADING result becomes null, which then falls through to UNKNOWN.
            loadAd(activity, intersAdType)?.takeIf { it != AdStates.LOADING }
        }

        if (result != null && result == AdStates.LOADED) {
            // OPENED goes to the listener before showLoaded, so it comes ahead of any states the
            // loader reports during showAd.
            stateListener(AdStates.OPENED)
            showLoaded(activity,intersAdType, stateListener)
        } else {
            stateListener(AdStates.UNKNOWN)
        }
    }

    /**
     * Nothing happens unless the remote preload switch is on.
     */
    suspend fun preloadAd(context: Context, adType: IntersAdType) {
        // 检查配置是否启用预加载
        if (!FirebaseConfigUtils.getConfigBean().ispreloadinterads) {
            return
        }

        val loader = getLoader(adType)

        // 检查广告是否已经在加载中或已准备好
        if (loader.isLoading()) {
            return
        }
        if (loader.isReady()) {
            return
        }

        // 检查广告加载条件是否满足
        if (!canLoad(context, adType)) {
            return
        }

        // 开始预加载广告
        loadAd(context, adType)
    }
}
