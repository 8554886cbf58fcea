/* Stand-in for AppLovin MAX's MaxAd (the AppLovin SDK is not served): never handed out, as nothing loads. */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
