/* Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not served): no adapters. */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
