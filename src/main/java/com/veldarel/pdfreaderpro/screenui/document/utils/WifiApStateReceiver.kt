/*
 * Works out whether Wi-Fi is usable or a hotspot is on, and posts the result on an event bus under
 * "wifi_connect_state". onReceive hands the work to the application's fixed thread pool.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.utils.NetworkUtils
import unnamed.EventBusHelper

/** 通知热点的变化状态，可以处理其他网络的热点开启情况下 **/
class WifiApStateReceiver : BroadcastReceiver() {

    companion object {
        @JvmStatic
        private fun updateWifiState(intent: Intent?, context: Context?) {
            // For the hotspot action, enabling or enabled gives true; a missing extra reads as 0.
            val wifiConnected = if (intent?.action == "android.net.wifi.WIFI_AP_STATE_CHANGED") {
                val wifiState: Int = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                wifiState == WifiApUtil.HOTSPOT.WIFI_AP_STATE_ENABLING.value
                        || wifiState == WifiApUtil.HOTSPOT.WIFI_AP_STATE_ENABLED.value
            } else {
                // Any other action checks the Wi-Fi network or hotspot state; a null context gives
                // false.
                context?.let {
                    /** 如果 wifi 是连接的 或者 开启热点的，就更新标识 **/
                    NetworkUtils.isWifiNetwork(it) || WifiApUtil.isWifiApEnabled()
                } ?: false
            }
            /** 发送状态 **/
            EventBusHelper.post("wifi_connect_state", wifiConnected)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        ProApplication.fixedThreadPool.execute {
            updateWifiState(intent, context)
        }
    }

}
