/* Stand-in for AppLovin MAX's MaxNativeAdView (the AppLovin SDK is not served): never filled. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
