/*
 * Chooses the native ad view for the current advertiser and decides whether the app-exit native ad
 * may be loaded. NativeAds is one shared instance. createAdView maps AdLogUtils.getAdvertiser() to
 * a view class. canLoadAppExitAd runs a fixed chain of gates, logs each step and returns false at
 * the first gate that fails. Both methods read the same advertiser value, so a NONE advertiser
 * gives the empty view from one method and false from the other.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.loader

import android.content.Context
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.view.AdMobNativeView
import com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.view.MaxAppExitNativeView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdView
import com.veldarel.pdfreaderpro.utils.firebase.ad.config.AdGlobalConfigure
import com.veldarel.pdfreaderpro.utils.firebase.ad.empty.view.EmptyAppExitNativeView
import com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.view.TradPlusAppExitNativeView
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils
import unnamed.NetworkHelper

/**
 * @Describe  :广告加载器
 */

class NativeAds {

    companion object {
        /**
         * SYNCHRONIZED lazy builds the instance under a lock on the first getInstance call, so
         * concurrent first callers get the same object.
         */
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NativeAds()
        }

        fun getInstance(): NativeAds {
            return instance.value
        }
    }
    fun createAdView():BasicAdView<*>{
        // The !! throws if no advertiser is set. The when has no else branch, so it covers all
        // four Advertisers values. Each call returns a new view object.
        return when (AdLogUtils.getAdvertiser()!!) {
            Advertisers.ADMOB -> AdMobNativeView()
            Advertisers.APPLOVIN -> MaxAppExitNativeView()
            Advertisers.TradPlus -> TradPlusAppExitNativeView()
            Advertisers.NONE -> EmptyAppExitNativeView()
        }
    }

    /**
     * Seven gates run in order: channel, the Firebase app-exit flag, the paid-user check, the
     * global Firebase ads flag, network, the advertiser and the unit id. Their order decides which
     * log line explains a refusal.
     */
    fun canLoadAppExitAd(context: Context):Boolean{
        AdLogUtils.log("广告", "------------------------")
        AdLogUtils.log("广告", "原生广告加载检查---开始---")
        // 当前渠道是否禁止加载广告
        if (AdGlobalConfigure.getInstance().isGoogleChannel().not()){
            AdLogUtils.log("广告", "原生广告加载检查---当前渠道已禁止加载广告---中断加载！！")
            return false
        }

        // FB是否配置加载
        if (FirebaseConfigUtils.getConfigBean().isAppexitNativeAd.not()){
            AdLogUtils.log("广告", "原生广告加载检查---firebase已配置关闭此广告---中断加载！！")
            return false
        }
        // 过滤用户
        if (SpUtils.getInstance().isGoogleAllAccessPackPay()){
            AdLogUtils.log("广告", "原生广告加载检查---当前是VIP用户---中断加载！！")
            return false
        }

        // FB是否配置加载
        if (FirebaseConfigUtils.getConfigBean().isGoogle_ads_enable.not()){
            AdLogUtils.log("广告", "原生广告加载检查---firebase已配置关闭广告---中断加载！！")
            return false
        }

        // 检查网络是否可用
        if (NetworkHelper.isNetworkAvailable(context).not()) {
            AdLogUtils.log("广告", "原生广告加载检查---当前网络不可用---中断加载！！")
            return false
        }

        // 检查广告渠道
        if (AdLogUtils.getAdvertiser() == Advertisers.NONE) {
            AdLogUtils.log("广告", "原生广告加载检查---Advertisers.None 不加载广告")
            return false
        }

        // 检查广告位id
        val unitId = AdConfigRegistry.getUnitConfig(
            AdLogUtils.getAdvertiser()!!).exitAppNative
        // An empty exitAppNative id counts as no slot configured for this advertiser and rejects
        // the load.
        if (unitId.isEmpty()) {
            AdLogUtils.log("广告", "原生广告加载检查---unitId=null---中断加载")
            return false
        }
        AdLogUtils.log("广告", "原生广告加载检查---检查结束---通过！！！")
        return true

    }
}
