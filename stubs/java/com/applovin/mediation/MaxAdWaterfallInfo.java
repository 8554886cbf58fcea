/* Stand-in for AppLovin MAX's MaxAdWaterfallInfo (the AppLovin SDK is not served): never handed out. */
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    String getTestName();

    java.util.List<MaxNetworkResponseInfo> getNetworkResponses();
}
