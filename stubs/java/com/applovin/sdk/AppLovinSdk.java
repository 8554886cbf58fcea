/* Stand-in for the AppLovin SDK entry (not served): never initialised, so the app's AppLovin placements are not asked; settings are kept. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
