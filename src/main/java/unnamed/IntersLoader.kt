/*
 * One contract per ad network: isLoading and isReady report state, while loadAd and showAd take an
 * IntersAdType unit and report progress as AdStates through the callback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType

/** One ad network's interstitial loader, as IntersAds asks it: load, then show when ready. */
interface IntersLoader {
    fun isLoading(): Boolean

    fun isReady(): Boolean

    fun loadAd(context: Context, adUnit: IntersAdType, adLoadCallBack: (AdStates) -> Unit)

    fun showAd(activity: Activity, adUnit: IntersAdType, adLoadCallBack: (AdStates) -> Unit)
}
