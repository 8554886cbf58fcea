/*
 * Builds the show config for a full-screen ad by calling build_2 on the given interstitial
 * show-config builder, under 1 ms warn and 5 ms fail thresholds.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class AdConfigs {

    @Benchmark(failAtMillis = 5, warnAtMillis = 1)
    public static FullScreenAd.ShowAdConfig buildShowConfig(InterstitialAd.InterstitialAdShowConfigBuilder interstitialAdShowConfigBuilder) {
        return interstitialAdShowConfigBuilder.build_2();
    }
}
