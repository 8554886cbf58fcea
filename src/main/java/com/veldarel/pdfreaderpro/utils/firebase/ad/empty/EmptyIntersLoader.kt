/*
 * Interstitial loader that does nothing. It never reports that it is loading, and both loading and
 * showing call the callback with FAILURE at once, so callers move on without waiting.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.empty

import android.app.Activity
import android.content.Context
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import unnamed.IntersLoader

class EmptyIntersLoader : IntersLoader {
    companion object {
        private val instance: Lazy<EmptyIntersLoader> = lazy {
            EmptyIntersLoader()
        }

        fun getInstance(): EmptyIntersLoader {
            return instance.value
        }
    }

    private var loaded: Boolean = false
    private val description = "Empty 插屏空实现"

    override fun isLoading(): Boolean {
        return false
    }

    override fun isReady(): Boolean {
        return loaded
    }

    override fun loadAd(
        context: Context,
        adUnit: IntersAdType,
        adLoadCallBack: (AdStates) -> Unit
    ) {
        // The callback runs on the caller's thread before loadAd returns, so callers must handle a
        // result arriving during the call.
        adLoadCallBack.invoke(AdStates.FAILURE)
    }

    override fun showAd(
        activity: Activity,
        adUnit: IntersAdType,
        adLoadCallBack: (AdStates) -> Unit
    ) {
        adLoadCallBack.invoke(AdStates.FAILURE)
    }
}
