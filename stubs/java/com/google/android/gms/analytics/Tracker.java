/* Stand-in for Google Analytics' Tracker (play-services-analytics is not served): keeps its settings, sends nothing. */
package com.google.android.gms.analytics;

public class Tracker {
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private String appName;
    private String appVersion;
    private String appId;

    /**
     * Only stored here; the library installs a handler that reports uncaught exceptions.
     */
    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void setAppName(String name) {
        appName = name;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public void setAppId(String id) {
        appId = id;
    }
}
