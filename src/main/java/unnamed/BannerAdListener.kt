package unnamed

/** What a banner view reports back to the placement that loads it; every event is optional. */
abstract class BannerAdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad() {}
    open fun onAdClosed() {}
    open fun onAdOpened() {}
}
