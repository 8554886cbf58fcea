/* Stand-in for TradPlus' TPReward (the TradPlus SDK is not served): never ready, no reward. */
package com.tradplus.ads.open.reward;

import android.content.Context;

public class TPReward {
    public TPReward(Context context, String adUnitId) {
    }

    /**
     * Always false, unlike the real TPReward once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }
}
