/*
 * Answers which ad network serves each placement by reading the current remote ad config on every
 * call. It also builds AdMob requests and tracks, per activity, whether a full-screen ad is
 * showing over it. The many near-identical getters and setters are aliases over
 * getIntersAdvertiser, getBannerAdvertiser, getOpenAdAdvertiser and setFullScreenFlag.
 */
package unnamed

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.IntersAdType
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.RemoteAdConfig
import java.util.WeakHashMap

/**
 * The ad layer's shared helpers: its log, the ad network chosen for each placement (from the remote
 * config's ad distribution, RemoteAdConfig), the AdMob request, and which activities are showing a
 * full-screen ad.
 */
object AdLogUtils {
    /**
     * WeakHashMap keys let a finished activity be collected without clearing its entry; only true
     * values are ever stored.
     */
    private val fullScreenShowing = WeakHashMap<Activity, Boolean>()

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /**
     * Fetched anew on each call, so a newer remote config takes effect at the next lookup.
     */
    private fun config(): RemoteAdConfig = FirebaseConfigUtils.getConfigBean().getAdvertisersConfig()

    /** The network of an interstitial placement. */
    @JvmStatic
    fun getAdvertiser(adUnit: IntersAdType): Advertisers = getIntersAdvertiser(adUnit)

    /** The network of the app-exit native placement. */
    @JvmStatic
    fun getAdvertiser(): Advertisers? = config().appExitNative

    /**
     * Same source as getAdvertiser(), but declared non-null.
     */
    @JvmStatic
    fun getAdvertisers(): Advertisers = config().appExitNative

    @JvmStatic
    fun getAdvertisers(bannerType: BannerView.BannerType): Advertisers = getBannerAdvertiser(bannerType)

    /**
     * A member extension, callable only inside AdLogUtils or a with(AdLogUtils) block.
     */
    fun IntersAdType.getAdvertisers(): Advertisers = getIntersAdvertiser(this)

    /**
     * The when has no else branch, so a new IntersAdType value fails to compile until it is mapped
     * here.
     */
    @JvmStatic
    fun getIntersAdvertiser(adUnit: IntersAdType): Advertisers = when (adUnit) {
        IntersAdType.OPEN -> config().openInters
        IntersAdType.FILE -> config().fileInters
        IntersAdType.SCAN -> config().scanInters
    }

    @JvmStatic
    fun getBannerAdvertiser(bannerType: BannerView.BannerType): Advertisers = with(config()) {
        // Exhaustive like the interstitial mapping; NONE gives Advertisers.NONE without reading
        // any config field.
        when (bannerType) {
            BannerView.BannerType.HOME -> homeBanner
            BannerView.BannerType.DOCUMENT -> documentBanner
            BannerView.BannerType.SCAN -> scanBanner
            BannerView.BannerType.SETTINGS -> setupBanner
            BannerView.BannerType.TOOLS -> pdfToolsBanner
            BannerView.BannerType.AOB -> pdfAobBanner
            BannerView.BannerType.NONE -> Advertisers.NONE
        }
    }

    /** backFront: the app came back from the background; else it was opened from outside. */
    @JvmStatic
    fun getOpenAdAdvertiser(backFront: Boolean): Advertisers =
        if (backFront) config().appOpen else config().externalAppOpen

    @JvmStatic
    fun getAppOpenAdvertiser(backFront: Boolean): Advertisers = getOpenAdAdvertiser(backFront)

    @JvmStatic
    fun getRewardedAdvertiser(): Advertisers? = config().reward

    /**
     * Builds a fresh request with no extras on every call.
     */
    @JvmStatic
    fun createAdRequest(): AdRequest = AdRequest.Builder().build()

    @JvmStatic
    fun buildAdRequest(): AdRequest = createAdRequest()

    /** Marks that a full-screen ad is (showing = true) or is no longer showing over the activity. */
    @JvmStatic
    @JvmOverloads
    fun setFullScreenFlag(activity: Activity, showing: Boolean = false) {
        // false removes the entry instead of storing it, so "absent" and "not showing" mean the
        // same: set the flag for an activity, clear it, and isFullScreenAdShowing returns false.
        if (showing) fullScreenShowing[activity] = true else fullScreenShowing.remove(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun setAdShowing(activity: Activity, showing: Boolean = false) = setFullScreenFlag(activity, showing)

    /**
     * With the default showing = false, markAdOpened(activity) clears the flag, just like the
     * other aliases.
     */
    @JvmStatic
    @JvmOverloads
    fun markAdOpened(activity: Activity, showing: Boolean = false) = setFullScreenFlag(activity, showing)

    /**
     * An activity with no entry reads as false.
     */
    @JvmStatic
    fun isFullScreenAdShowing(activity: Activity): Boolean = fullScreenShowing[activity] == true
}
