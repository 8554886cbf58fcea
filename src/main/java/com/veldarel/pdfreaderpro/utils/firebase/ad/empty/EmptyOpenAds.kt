/*
 * App-open loader that does nothing. It is never ready, and both loading and showing only write a
 * log line and then report UNKNOWN through the callback.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.empty

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import unnamed.AdLogUtils
import unnamed.AppOpenLoader

class EmptyOpenAds : AppOpenLoader {
    companion object {
        private val instance: Lazy<EmptyOpenAds> = lazy {
            EmptyOpenAds()
        }

        fun getInstance(): EmptyOpenAds {
            return instance.value
        }
    }

    private val description = "Empty开屏广告"

    override fun isReady(): Boolean {
        return false;
    }

    override fun loadAd(
        context: Context,
        adLoadCallBack: (AdStates) -> Unit
    ) {
        AdLogUtils.log(description, "Empty 空实现")
        // The callback runs before loadAd returns, so a caller waiting for a load result gets
        // UNKNOWN at once.
        adLoadCallBack.invoke(AdStates.UNKNOWN)
    }

    override fun showAd(
        activity: Activity,
        adContainer: ViewGroup,
        adLoadCallBack: (AdStates) -> Unit,
        isIntersIntervalTime: Boolean
    ) {
        AdLogUtils.log(description, "Empty 空实现 不展示开屏广告")
        // The isIntersIntervalTime argument is ignored here.
        adLoadCallBack.invoke(AdStates.UNKNOWN)
    }
}
