/*
 * Base class for ad-load callbacks, with empty default handlers to override as needed.
 */
package unnamed

/** What an ad view reports back to the placement that loads it; every event is optional. */
abstract class AdLoadListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad() {}
    open fun onAdClosed() {}
    open fun onAdOpened() {}
}
