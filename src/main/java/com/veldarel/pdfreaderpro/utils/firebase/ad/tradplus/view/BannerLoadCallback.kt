/*
 * Turns a TPBanner's listener callbacks into the result of a suspended coroutine: a successful
 * load resumes the waiting continuation with the banner, and a failed load resumes it with null.
 * Each event is logged under the owning view's logTag. Click and impression events are passed on
 * to the listener as onAdOpened.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.tradplus.view

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import unnamed.AdLogUtils
import unnamed.AdLoadListener

class  BannerLoadCallback(
    private val listener: AdLoadListener?,
    private val view: TradPlusBannerView,
    private val cont: CancellableContinuation<TPBanner?>,
    private val banner: TPBanner): BannerAdListener() {
    override fun onAdLoadFailed(error: TPAdError?) {

        super.onAdLoadFailed(error)
        AdLogUtils.log(view.logTag,"加载失败\n${error?.errorCode}\n${error?.errorMsg}")
        // The isActive check lets only the first outcome resume the continuation, so a later
        // callback, or one that arrives after cancellation, does not resume it again.
        if (cont.isActive) {
            cont.resume(null)
        }
    }

    override fun onAdLoaded(adinfo: TPAdInfo?) {
        super.onAdLoaded(adinfo)
        listener?.onAdLoaded()

        AdLogUtils.log(view.logTag,"广告加载成功")
        if (cont.isActive) {
            cont.resume(
                banner
            )
        }
    }

    override fun onAdShowFailed(adError: TPAdError?, adinfo: TPAdInfo?) {
        super.onAdShowFailed(adError, adinfo)
        AdLogUtils.log(view.logTag,"显示失败\n${adError?.errorCode}\n${adError?.errorMsg}")
    }

    override fun onAdClicked(adinfo: TPAdInfo?) {
        super.onAdClicked(adinfo)
        listener?.onAdOpened()
        AdLogUtils.log(view.logTag,"广告点击->打开")
    }

    override fun onAdImpression(adinfo: TPAdInfo?) {
        super.onAdImpression(adinfo)
        // Impressions also report onAdOpened, so a banner that is shown and then clicked calls
        // onAdOpened twice.
        listener?.onAdOpened()
    }

    override fun onAdClosed(adinfo: TPAdInfo?) {
        super.onAdClosed(adinfo)
        AdLogUtils.log(view.logTag,"广告关闭")
    }
}
