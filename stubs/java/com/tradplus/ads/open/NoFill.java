/* Part of the TradPlus stand-in (the SDK is not served): runs each no-fill answer on the main thread. */
package com.tradplus.ads.open;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
