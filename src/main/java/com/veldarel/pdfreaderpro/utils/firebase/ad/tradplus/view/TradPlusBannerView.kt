/*
 * Loads a TPBanner by suspending until BannerLoadCallback resumes with the loaded banner or with
 * null. The result is then stored as the base class's ad view and returned. The view passes itself
 * to the callback so that the callback can log under logTag. destroyAd destroys the stored banner
 * and clears it, while pauseAd and resumeAd do nothing for banners.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.view

import android.content.Context
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdBannerView
import com.tradplus.ads.open.banner.TPBanner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.AdLogUtils
import unnamed.AdLoadListener

class TradPlusBannerView:BasicAdBannerView<TPBanner>() {
    val logTag = "TradPlus 横幅广告"
    override suspend fun loadAd(
        context: Context,
        unitId: String,
        listener: AdLoadListener?
    ): TPBanner? {
        val tpBanner = suspendCancellableCoroutine<TPBanner?> {cont->
            try {
                AdLogUtils.log(logTag,"加载横幅广告，unitID:$unitId")

                val tpBanner = TPBanner(context)

                tpBanner.setAdListener(
                    BannerLoadCallback(
                        listener,
                        this,
                        cont,
                        tpBanner
                    )
                )
                tpBanner.loadAd(unitId)
            } catch (_: Exception) {
                // Here onAdFailedToLoad is sent even when the continuation is no longer active,
                // unlike the native view, which sends it only while the continuation is active.
                listener?.onAdFailedToLoad()
                if (cont.isActive) {
                    cont.resume(null)
                }
            }
        }

        setAdView(tpBanner)
        AdLogUtils.log(logTag,"return tpBanner")
        return getAdView()
    }

    override fun destroyAd() {
        AdLogUtils.log(logTag,"onDestroy")
        val adView = getAdView()
        adView?.onDestroy()
        setAdView(null)
    }

    override fun pauseAd() {
    }

    override fun resumeAd() {
    }
}
