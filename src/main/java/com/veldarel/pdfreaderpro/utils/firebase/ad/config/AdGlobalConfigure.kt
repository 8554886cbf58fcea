/*
 * Decides whether ads may be shown by comparing the time since the last recorded show or click,
 * read from AdDataRecord, against limits from the remote config bean. Show intervals are measured
 * in whole seconds, while click limits use whole hours and reset the stored click record once the
 * window has passed. The banner and interstitial click checks look up the ad unit id in
 * AdConfigRegistry and pass it to isLimitClicked with their own config values. One lazily created
 * instance is shared by all callers.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.config

import android.text.TextUtils
import com.veldarel.pdfreaderpro.utils.firebase.ad.AdDataRecord
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import unnamed.AdConfigRegistry
import unnamed.AdLogUtils

class AdGlobalConfigure {
    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so callers that reach getInstance at the
         * same moment still share one instance.
         */
        private val instance: Lazy<AdGlobalConfigure> = lazy {
            AdGlobalConfigure()
        }

        fun getInstance(): AdGlobalConfigure {
            return instance.value
        }
    }

    /**
     * 插屏广告间隔, 判断这次插屏广告显示的时间
     */
    fun isIntersIntervalTime(intersAdType: IntersAdType): Boolean {
        val adsDisplayIntervalTime =
            FirebaseConfigUtils.configBean.getAdsDisplayIntervalTime()
        // 当前时间
        val currentTimeMillis = System.currentTimeMillis()
        // Integer division truncates the gap to whole seconds, so a gap of 29,999 ms counts as 29
        // s.
        val intervalTime = (currentTimeMillis - AdDataRecord.instance
            .getAdsShowTime(intersAdType)) / 1000
        // With a required interval of 30 s, an elapsed time of exactly 30 s passes because the
        // comparison is >=.
        val isIntervalTime = intervalTime >= adsDisplayIntervalTime
        AdLogUtils.log(
            "广告",
            "${intersAdType} 检查间隔时间， 要求间隔:${adsDisplayIntervalTime}秒, 已间隔:${intervalTime}秒, :${if (isIntervalTime) "已超过" else "未超过"}间隔时间"
        )
        return isIntervalTime
    }

    /**
     * 当前渠道是否是google渠道
     */
    fun isGoogleChannel(): Boolean {
        return TextUtils.equals("google", "google") || TextUtils.equals("ProTest", "google")
    }

    /**
     * 开屏广告间隔, 判断开屏广告显示的时间
     */
    fun isAppOpenIntervalTime(): Boolean {
        val appOpenDisplayIntervalTime =
            FirebaseConfigUtils.configBean.appOpenDisplayIntervalTime.toLong()

        // 当前时间
        val currentTimeMillis = System.currentTimeMillis()
        val appOpenShowTime = AdDataRecord.instance.getAppOpenShowTime()
        val intervalTime = (currentTimeMillis - appOpenShowTime) / 1000
        // Same rule as the interstitial check: 45 s elapsed against a 60 s setting returns false.
        return intervalTime >= appOpenDisplayIntervalTime
    }

    /**
     * Banner广告点击是否达到限制
     */
    fun isBannerClickLimited(
        advertisers: Advertisers,
        bannerType: BannerView.BannerType
    ): Boolean {
        val bannerId = AdConfigRegistry.getAdvertiseToAdUnitId(advertisers).getBannerId(bannerType)
        val configBean = FirebaseConfigUtils.configBean
        // Passing false keeps banners on their own per-unit click record, because the shared
        // interstitial switch never applies to them.
        return isLimitClicked(
            bannerId,
            false,
            configBean.isClicked_banner_limitTime,
            configBean.isClicked_banner_limitCount
        )
    }

    /**
     * 广告点击是否达到限制
     *
     * @param limitTime  点击频率（时间, 小时）
     * @param limitCount 点击频率（次数）
     */
    fun isLimitClicked(adUnitId: String, isInters: Boolean, limitTime: Long, limitCount: Long): Boolean {
        var ads = adUnitId

        //是否所有插屏广告受限制
        if (isInters &&
            FirebaseConfigUtils.configBean.isAll_InterAds_limit_clicked
        ) {
            // When the config switch is on, every interstitial uses one shared key, so clicks on
            // any interstitial unit add to a single count.
            ads = ""
        }
        // 按钮点击信息记录载体
        val countsBean = AdDataRecord.instance.getClickRecord(ads)
        val clickedTime = countsBean.lastClickedTime
        val clickedCount = countsBean.clickCount
        var isLimited = false
        val currentTime = System.currentTimeMillis()
        /**
         * 1、没有到达限制时间
         * 2、点击次数超限
         */
        if ((currentTime - clickedTime) / (60 * 60 * 1000) < limitTime) {
            // Example: with limitCount 3, a stored count of 3 is already limited, while a count of
            // 2 is not.
            if (clickedCount >= limitCount) {
                isLimited = true
            }
        } else { // 点击次数恢复
            // The window has expired, so the record gets a new last-clicked time and a count of 0,
            // and this call returns false.
            AdDataRecord.instance.saveLastClickedTime(ads)
            AdDataRecord.instance.saveLastClickedCounts(ads, 0L)
        }
        return isLimited
    }

    /**
     * 插屏广告点击是否达到限制
     */
    fun isIntersClickLimited(
        advertisers: Advertisers,
        intersAdType: IntersAdType
    ): Boolean {
        val intersId = AdConfigRegistry.getAdvertiseToAdUnitId(advertisers).getIntersId(intersAdType)
        val configBean = FirebaseConfigUtils.configBean
        // Passing true lets the config switch for all interstitials merge this unit's clicks into
        // the shared record.
        return isLimitClicked(
            intersId,
            true,
            configBean.isClicked_interstitial_limitTime,
            configBean.isClicked_interstitial_limitCount
        )
    }
}
