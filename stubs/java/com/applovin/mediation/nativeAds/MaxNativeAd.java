/* Stand-in for AppLovin MAX's MaxNativeAd (the AppLovin SDK is not served): never handed out. */
package com.applovin.mediation.nativeAds;

public interface MaxNativeAd {
    float getMediaContentAspectRatio();
}
