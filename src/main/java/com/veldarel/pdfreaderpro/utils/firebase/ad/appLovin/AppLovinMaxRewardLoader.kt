/*
 * Holds an optional MAX rewarded ad behind RewardLoader. isReady reports only whether an ad object
 * exists, and the shared instance is created lazily under synchronization.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin

import com.applovin.mediation.ads.MaxRewardedAd
import unnamed.RewardLoader

class AppLovinMaxRewardLoader : RewardLoader {
    private val logTag = "APP Lovin MAX激励广告"
    private var rewardedAd: MaxRewardedAd? = null

    override fun isReady(): Boolean {
        return rewardedAd != null
    }

    companion object {
        val instance: AppLovinMaxRewardLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppLovinMaxRewardLoader() }
    }
}
