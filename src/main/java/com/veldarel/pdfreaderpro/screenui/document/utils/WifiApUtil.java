/*
 * Reads the device's Wi-Fi hotspot state by calling WifiManager's getWifiApState through
 * reflection and compares the returned integer with the HOTSPOT constants, numbered 10 to 14.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.veldarel.pdfreaderpro.base.ProApplication;

import java.lang.reflect.Method;

public class WifiApUtil {

    public static int getWifiApState() {
        WifiManager wifiManager = (WifiManager) ProApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // Any lookup, access or invocation error, or a null result that fails unboxing to int,
            // is caught and reported as 14, the FAILED value.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            return (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            return HOTSPOT.WIFI_AP_STATE_FAILED.getValue();
        }
    }

    /**
     * check is hotspot open
     */
    public static boolean isWifiApEnabled() {
        return getWifiApState() == HOTSPOT.WIFI_AP_STATE_ENABLED.getValue();
    }

    public enum HOTSPOT {
        WIFI_AP_STATE_DISABLING(10),
        WIFI_AP_STATE_DISABLED(11),
        WIFI_AP_STATE_ENABLING(12),
        WIFI_AP_STATE_ENABLED(13),
        WIFI_AP_STATE_FAILED(14);

        private int value;

        HOTSPOT(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants; an int matching no constant's current value returns
         * null.
         */
        public static HOTSPOT getType(int value) {
            HOTSPOT[] values = values();
            for (HOTSPOT type : values) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the number on the shared constant itself, so later comparisons in getWifiApState
         * and isWifiApEnabled use the new value.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
