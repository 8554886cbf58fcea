/*
 * Exposes one shared AdMob rewarded-ad loader whose isReady reports whether a RewardedAd is
 * currently held in rewardedAd.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob

import com.google.android.gms.ads.rewarded.RewardedAd
import unnamed.RewardLoader

class AdmobRewardLoader : RewardLoader {

    companion object {
        private val instance by lazy { AdmobRewardLoader() }
        fun getInstance() = instance
    }

    private val displayName = "Admob激励广告"

    private var rewardedAd: RewardedAd? = null

    override fun isReady(): Boolean {
        return rewardedAd != null
    }

}
