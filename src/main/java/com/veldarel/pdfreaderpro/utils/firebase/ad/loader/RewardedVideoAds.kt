/*
 * Answers whether a rewarded video ad is ready by asking the reward loader that belongs to the
 * rewarded advertiser. createRewardLoader runs on each call and reads
 * AdLogUtils.getRewardedAdvertiser(), which is separate from the advertiser used for native ads.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.loader

import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.AdmobRewardLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.appLovin.AppLovinMaxRewardLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.empty.EmptyRewardLoader
import com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.TradPlusRewardLoader
import unnamed.AdLogUtils
import unnamed.RewardLoader

class RewardedVideoAds {

    companion object {
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RewardedVideoAds()
        }
        fun getInstance(): RewardedVideoAds {
            return instance.value
        }
    }

    private fun createRewardLoader(): RewardLoader {
        // The !! throws when no rewarded advertiser is set. Every branch returns an existing
        // shared loader, not a new object, so the loader's current load state is what gets
        // reported.
        return when (AdLogUtils.getRewardedAdvertiser()!!) {
            Advertisers.ADMOB -> AdmobRewardLoader.getInstance()
            Advertisers.APPLOVIN -> AppLovinMaxRewardLoader.instance
            Advertisers.TradPlus -> TradPlusRewardLoader.instance
            Advertisers.NONE -> EmptyRewardLoader.getInstance()
        }
    }

    /**
     * If the rewarded advertiser changes between calls, a different loader answers.
     */
    fun isReady():Boolean{
        return createRewardLoader().isReady()
    }

}
