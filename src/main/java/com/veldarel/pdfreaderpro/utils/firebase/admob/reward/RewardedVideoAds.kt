/*
 * Keeps one shared holder for a rewarded ad and reports whether an ad object is currently held.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedVideoAds {
    companion object {
        /**
         * Built on first access under a lock, so concurrent callers get the same instance.
         */
        val instance: RewardedVideoAds by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RewardedVideoAds()
        }
    }


    private val tag = "RewardedVideoAds"
    private var rewardedAd: RewardedAd? = null


    /**
     * A held ad counts as loaded; null means none.
     */
    fun isRewardedAdLoaded(): Boolean = rewardedAd != null

}
