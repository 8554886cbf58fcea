/* Stand-in for AppLovin MAX's MaxNetworkResponseInfo (the AppLovin SDK is not served): never handed out. */
package com.applovin.mediation;

public interface MaxNetworkResponseInfo {
    MaxError getError();
}
