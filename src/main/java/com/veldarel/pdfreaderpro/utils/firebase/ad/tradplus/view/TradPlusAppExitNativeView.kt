/*
 * Loads a TradPlus native ad by suspending until the SDK listener reports success or failure, then
 * stores the result as the BasicAdView ad view. On success the ad is drawn into a new FrameLayout
 * using the SDK's list-item layout. On failure, or if setup throws, the coroutine resumes with
 * null, so the stored view becomes null. The TPNative is kept in nativeAd so that destroyAd,
 * pauseAd and resumeAd act on the same ad, and destroyAd also clears the stored view.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdView
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.R
import com.tradplus.ads.open.nativead.NativeAdListener
import com.tradplus.ads.open.nativead.TPNative
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.AdLogUtils
import unnamed.AdLoadListener

class TradPlusAppExitNativeView:BasicAdView<ViewGroup>() {
    private val logTag = "TradPlus原生广告"
    /**
     * Reassigned on every loadAd call, so the lifecycle methods reach only the most recently
     * created native ad.
     */
    private var nativeAd: TPNative? = null
    override suspend fun loadAd(
        context: Context,
        unitId: String,
        listener: AdLoadListener?
    ): ViewGroup? {
        val view = suspendCancellableCoroutine<ViewGroup?> { cont ->
            try {
                nativeAd = TPNative(context, unitId)
                nativeAd?.setAdListener(object : NativeAdListener() {

                    override fun onAdLoaded(adinfo: TPAdInfo?, ad: TPBaseAd?) {

                        super.onAdLoaded(adinfo, ad)

                        AdLogUtils.log(logTag, "加载成功")
                        if (cont.isActive) {
                            cont.resume(buildAdLayout(context,nativeAd!!))
                        }
                        // The listener is told after the continuation resumes, which is the
                        // reverse of the order used by the banner callback.
                        listener?.onAdLoaded()
                    }
                    override fun onAdClicked(adinfo: TPAdInfo?) {
                        super.onAdClicked(adinfo)
                        AdLogUtils.log(logTag, "广告点击->打开")
                        listener?.onAdOpened()
                    }
                    override fun onAdLoadFailed(tpAdError: TPAdError?) {

                        super.onAdLoadFailed(tpAdError)

                        AdLogUtils.log(logTag, "加载失败\n${tpAdError?.errorCode}\n${tpAdError?.errorMsg}")

                        if (cont.isActive) {
                            cont.resume(null)
                        }
                        listener?.onAdFailedToLoad()
                    }
                })

                nativeAd?.loadAd()
            }catch (_:Exception){
                // Both the resume and onAdFailedToLoad happen only while the continuation is
                // active, so a caller that has already cancelled gets no failure notice.
                if(cont.isActive){
                    cont.resume(null)
                    listener?.onAdFailedToLoad()
                }
            }
        }
        // A failed load stores null here, which replaces any view left over from an earlier load.
        this.setAdView(
            view
        )
        return this.getAdView()
    }

    private fun buildAdLayout(
        context: Context,
        tpNative: TPNative
    ):ViewGroup{
        val layout = FrameLayout(context)
        tpNative.showAd(layout,R.layout.tp_native_ad_list_item)
        return layout
    }



    override fun destroyAd() {
        nativeAd?.onDestroy()
        // Empties the FrameLayout built by buildAdLayout before the reference to it is dropped.
        getAdView()?.removeAllViews()
        setAdView(null)
    }

    override fun pauseAd() {
        nativeAd?.onPause()
    }

    override fun resumeAd() {
        nativeAd?.onResume()
    }
}
