/*
 * Reward loader that does nothing. Its isReady always returns false, and one instance is created
 * on the first call to getInstance.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.empty

import unnamed.RewardLoader

class EmptyRewardLoader : RewardLoader {
    companion object {
        /**
         * Explicit SYNCHRONIZED is Kotlin's default lazy mode, so only one instance is created
         * even when first accessed from several threads.
         */
        private val instance: Lazy<EmptyRewardLoader> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EmptyRewardLoader()
        }

        fun getInstance(): EmptyRewardLoader {
            return instance.value
        }
    }

    private val description = "Empty激励广告"

    override fun isReady(): Boolean {
        return false
    }
}
