/*
 * Holds a single, lazily created reward loader. isReady is true only when a TPReward object exists
 * and reports itself ready.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus

import com.tradplus.ads.open.reward.TPReward
import unnamed.RewardLoader

/**
 * TradPlus 激励广告
 */
class TradPlusRewardLoader : RewardLoader {   
    private val tag: String = "TradPlus激励广告"

    companion object {
        val instance: TradPlusRewardLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TradPlusRewardLoader()
        }
    }
    
    private var reward: TPReward? = null
    override fun isReady(): Boolean {
        return reward != null && reward!!.isReady
    }
}
