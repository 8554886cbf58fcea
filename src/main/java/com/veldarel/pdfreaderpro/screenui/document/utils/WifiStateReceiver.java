/*
 * Turns Wi-Fi and hotspot broadcasts into one boolean posted on the event bus under
 * "wifi_connect_state". onReceive hands the work to the application's fixed thread pool. For
 * hotspot state changes the intent's state extra decides; for any other action the current Wi-Fi
 * connection or hotspot state is queried.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldarel.pdfreaderpro.base.ProApplication;

import unnamed.EventBusHelper;
import unnamed.NetworkHelper;

public final class WifiStateReceiver extends BroadcastReceiver {
    private static final void reportWifiConnectState(Intent intent, Context context) {
        boolean isConnected = false;
        String action = intent != null ? intent.getAction() : null;
        // The hashCode test only short-circuits before equals; a null intent or action, or any
        // other action, takes the query branch, which stays false when context is null.
        if (action == null || action.hashCode() != 409953495 || !action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
            if (context != null) {
                if (NetworkHelper.INSTANCE.isWifiConnected(context) || WifiApUtil.isWifiApEnabled()) {
                    isConnected = true;
                }
            }
        } else {
            // A missing extra defaults to 0, which matches neither 12 nor 13, so false is posted;
            // the enabling state already counts as connected.
            int state = intent.getIntExtra("wifi_state", 0);
            if (state == WifiApUtil.HOTSPOT.WIFI_AP_STATE_ENABLING.getValue() || state == WifiApUtil.HOTSPOT.WIFI_AP_STATE_ENABLED.getValue()) {
                isConnected = true;
            }
        }
        EventBusHelper.post("wifi_connect_state", isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ProApplication.Companion.getFixedThreadPool().execute(() -> reportWifiConnectState(intent, context));
    }
}
