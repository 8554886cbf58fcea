/* Stand-in for AppLovin MAX's MaxAd (the AppLovin SDK is not served): never handed out, as nothing loads. */
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    AppLovinSdkUtils.Size getSize();

    com.applovin.mediation.nativeAds.MaxNativeAd getNativeAd();
}
