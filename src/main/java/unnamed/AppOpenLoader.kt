/*
 * Each call reports its outcome asynchronously, as AdStates passed to the callback it is given,
 * rather than by a return value; only isReady() answers directly.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates

/** One ad network's app-open ad, as AppOpenAds asks it: load, then show over the container. */
interface AppOpenLoader {
    fun isReady(): Boolean

    fun loadAd(context: Context, adLoadCallBack: (AdStates) -> Unit)

    /** The flag: whether this show counts for the display interval (each network names it). */
    fun showAd(activity: Activity, adContainer: ViewGroup, adLoadCallBack: (AdStates) -> Unit, isIntersIntervalTime: Boolean)
}
