/*
 * Picks a banner implementation from the advertiser configured for each banner type.
 * createBannerView builds a new view object on every call, so each banner slot keeps its own
 * instance and state, while the factory itself is a single lazily created object.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.loader

import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.view.AdmobBannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.view.MaxBannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdBannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.empty.view.EmptyBannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.view.TradPlusBannerView
import unnamed.AdLogUtils

/**
 * 用于创建横幅广告的类。
 */
class BannerAds {

    companion object {
        /**
         * Returns the BannerAds singleton
         */
        val instance: BannerAds by lazy {
            BannerAds()
        }
    }

    /**
     * 创建 BasicAdBannerView 实例。类型由枚举定义。
     *
     * @param bannerType BannerType，表示横幅广告类型。
     * @return BasicAdBannerView<*> 广告实例。
     */
    fun createBannerView(bannerType: BannerView.BannerType): BasicAdBannerView<*> {
        return when (AdLogUtils.getBannerAdvertiser(bannerType)) {
            Advertisers.ADMOB -> AdmobBannerView()
            Advertisers.APPLOVIN -> MaxBannerView()
            Advertisers.TradPlus -> TradPlusBannerView()
            Advertisers.NONE -> EmptyBannerView()
        }
    }
}
