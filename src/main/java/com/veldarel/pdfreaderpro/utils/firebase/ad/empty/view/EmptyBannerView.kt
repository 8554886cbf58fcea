/*
 * Serves as the banner implementation chosen for Advertisers.NONE. Loading never requests
 * anything: it logs, reports a failed load to the listener and yields no view, so callers handle
 * it like any other failed banner.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.empty.view

import android.content.Context
import android.view.View
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdBannerView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdLogUtils
import unnamed.AdLoadListener

class EmptyBannerView : BasicAdBannerView<View?>() {
    private val label = "Empty 横幅广告"

    /**
     * The block completes synchronously inside suspendCancellableCoroutine, so the suspension ends
     * at once. Both the value passed to setAdView and the return value are null.
     */
    override suspend fun loadAd(context: Context, adUnitId: String, iAdStatus: AdLoadListener?): View? {
        val view =
            suspendCancellableCoroutine<View?> { continuation ->
                try {

                    AdLogUtils.log(
                        label,
                        "Empty 空实现，不加载横幅广告"
                    )

                    // 检查是否已恢复
                    if (continuation.isActive) {
                        iAdStatus?.onAdFailedToLoad()
                        continuation.resume(null) // 返回 null 表示广告加载失败
                    }
                } catch (e: Exception) {
                    iAdStatus?.onAdFailedToLoad()
                    // 检查是否已恢复
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
        setAdView(view)

        return null
    }

    /**
     * Pause and resume have nothing to act on because no ad view is ever created.
     */
    override fun pauseAd() {
    }

    override fun resumeAd() {
    }

    override fun destroyAd() {
        AdLogUtils.log(label, "onDestroy")
    }

}
