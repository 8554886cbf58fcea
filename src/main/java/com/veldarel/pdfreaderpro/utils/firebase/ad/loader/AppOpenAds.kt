/*
 * Chooses an app-open ad network and gates loading, showing and availability behind a shared set
 * of checks. Those entry points first run checkLoadConditions and then delegate to the
 * AppOpenLoader that selectLoader picks for the same backFront flag. Both steps read the same
 * configured advertiser. loadAd wraps the loader's callback in a suspending call with a timeout,
 * while loadAdWithCallback and showAd pass the callback straight through. One lazily created
 * instance is exposed through the companion object.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.loader

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.AdmobOpenAds
import com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.AppLovinMaxAppOpenLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.config.AdGlobalConfigure
import com.veldarel.pdfreaderpro.utils.firebase.ad.empty.EmptyOpenAds
import com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.TradPlusOpenAds
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.AppOpenLoader
import unnamed.NetworkHelper

/**
 * 开屏广告控制管理器，根据不同的渠道，用不同的广告加载器加载开屏广告。
 */
class AppOpenAds {
    companion object {
        /**
         * 获取到开屏广告单例
         */
        val instance: AppOpenAds by lazy {
            AppOpenAds()
        }
    }

    /**
     * Maps the advertiser configured for the front or back case to that loader's singleton. The
     * when has no else branch, so it must cover every Advertisers value.
     */
    private fun selectLoader(backFront: Boolean): AppOpenLoader {
        return when (AdLogUtils.getOpenAdAdvertiser(backFront)) {
            Advertisers.ADMOB -> AdmobOpenAds.getInstance()
            Advertisers.APPLOVIN -> AppLovinMaxAppOpenLoader.instance
            Advertisers.TradPlus -> TradPlusOpenAds.instance
            Advertisers.NONE -> EmptyOpenAds.getInstance()
        }
    }


    /**
     * The checks run in a fixed order and stop at the first failure: channel, network, VIP
     * purchase, remote ads switch, NONE advertiser, empty ad unit ID, and finally the display
     * interval. skipAppOpenInterval bypasses only the last check, so a VIP user still gets false
     * with skip set to true.
     */
    private fun checkLoadConditions(
        context: Context,
        isBackFront: Boolean,
        skipAppOpenInterval: Boolean = false
    ): Boolean {

        AdLogUtils.log("广告", "------------------------")
        AdLogUtils.log("广告", "开屏广告加载检查---开始---")

        if (!AdGlobalConfigure.getInstance().isGoogleChannel()) {
            AdLogUtils.log("广告", "开屏广告加载检查---当前渠道已禁止加载广告---中断加载！！")
            return false
        }

        if (!NetworkHelper.isNetworkAvailable(context)) {
            AdLogUtils.log("广告", "开屏广告加载检查---当前网络不可用---中断加载！！")
            return false
        }


        if (SpUtils.getInstance().isGoogleAllAccessPackPay()) {
            AdLogUtils.log("广告", "开屏广告加载检查---当前是VIP用户---中断加载！！")
            return false
        }


        if (!FirebaseConfigUtils.getConfigBean().isGoogle_ads_enable) {
            AdLogUtils.log("广告", "开屏广告加载检查---firebase已配置关闭广告---中断加载！！")
            return false
        }

        // NONE is rejected before the ID lookup, so AdConfigRegistry is not queried for it here.
        if (AdLogUtils.getOpenAdAdvertiser(isBackFront) ==
            Advertisers.NONE
        ) {
            AdLogUtils.log("广告", "开屏广告加载检查---Advertisers.None 不加载广告")
            return false
        }

        if (AdConfigRegistry.getAdConfig(
                AdLogUtils.getOpenAdAdvertiser(isBackFront)
            ).openApp.isEmpty()
        ) {
            AdLogUtils.log("广告", "开屏广告加载检查---广告ID为空---中断加载！！")
            return false
        }

        // 如果跳过开屏广告状态间隔时间的检查
        if (skipAppOpenInterval) {
            AdLogUtils.log("广告", "开屏广告加载检查---跳过展示间隔配置")
            return true
        }


        // A false result means the previous app-open ad is still within the configured interval.
        if (!AdGlobalConfigure.getInstance().isAppOpenIntervalTime()) {
            AdLogUtils.log("广告", "开屏广告加载检查---广告还在展示间隔时间内，不进行加载展示")
            return false
        }

        AdLogUtils.log("广告", "开屏广告加载检查---检查结束---通过！！！")
        AdLogUtils.log("广告", "------------------------")
        return true
    }

    /**
     * 判断广告是否已缓存
     */
    fun isAdAvailable(context: Context): Boolean {

        // Uses the non-backFront advertiser. The loader's readiness is consulted only after every
        // condition passes.
        if (!checkLoadConditions(
                context,
                false
            )
        ) {
            return false

        } else {
            return selectLoader(false).isReady()
        }

    }

    /**
     * Returns the AdMob loader's isShowing state whatever advertiser is configured, and runs no
     * condition checks.
     */
    fun isAdmobReady(): Boolean {
        return AdmobOpenAds.getInstance().isShowing()
    }

    /**
     * 加载开屏广告
     * @param context 上下文
     * @param externalOpenApp 用于选择广告源
     * @param timeoutMs 超时时间毫秒
     * @param skipIntervalTime 是否跳过开屏广告状态间隔时间的检查
     * @return 返回广告加载状态，超时则返回 UNKNOWN
     */
    suspend fun loadAd(
        context: Context,
        externalOpenApp: Boolean,
        timeoutMs: Long,
        skipIntervalTime: Boolean
    ): AdStates {

        // When timeoutMs elapses, withTimeoutOrNull cancels the wait and the elvis turns the null
        // into UNKNOWN. A failed condition check also yields UNKNOWN, so a caller cannot tell the
        // two cases apart. A loader callback that arrives after cancellation resumes a cancelled
        // continuation and its value is dropped.
        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine<AdStates> { continuation ->
                if (!checkLoadConditions(
                        context,
                        externalOpenApp,
                        skipAppOpenInterval = skipIntervalTime
                    )
                ) {
                    continuation.resume(AdStates.UNKNOWN)

                } else {
                    // externalOpenApp serves as the backFront flag for both the checks and the
                    // loader choice, so they agree on the advertiser.
                    selectLoader(externalOpenApp).loadAd(context) {
                        continuation.resume(it)
                    }
                }
            }

        } ?: AdStates.UNKNOWN
    }

    /**
     * When the conditions fail this returns without invoking adLoadCallBack. showAd reports
     * FAILURE in the same situation.
     */
    fun loadAdWithCallback(context: Context, adLoadCallBack: (AdStates) -> Unit) {
        if (!checkLoadConditions(context, false)) {
            return
        } else {
            selectLoader(false).loadAd(context, adLoadCallBack)
        }
    }


    /**
     * 展示开屏广告
     * @param activity 上下文
     * @param adContainer 广告容器
     * @param loaderFor 用于选择广告源
     * @param skipAppOpenInterval 是否跳过开屏广告状态间隔时间的检查
     * @param adLoadCallBack 回调广告状态
     */
    fun showAd(
        activity: Activity,
        adContainer: ViewGroup,
        loaderFor: Boolean,
        skipAppOpenInterval: Boolean,
        adLoadCallBack: (AdStates) -> Unit,

        ) {
        // A failed check is reported as FAILURE through the callback, whereas loadAd returns
        // UNKNOWN for the same case.
        if (!checkLoadConditions(
                activity,
                loaderFor,
                skipAppOpenInterval
            )
        ) {
            adLoadCallBack(AdStates.FAILURE)
        } else {
            // The same skip flag is forwarded to the loader's showAd along with the container and
            // callback.
            selectLoader(loaderFor).showAd(
                activity,
                adContainer,
                adLoadCallBack,
                skipAppOpenInterval
            )
        }
    }

}
