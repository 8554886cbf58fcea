/*
 * A single query: whether this network's rewarded ad can be shown now.
 */
package unnamed

/** One ad network's rewarded ad, as RewardedVideoAds asks it. */
interface RewardLoader {
    fun isReady(): Boolean
}
