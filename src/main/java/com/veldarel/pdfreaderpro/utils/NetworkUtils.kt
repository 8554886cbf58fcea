/*
 * Reports whether a connection is up and whether the active one counts as Wi-Fi. From API 23,
 * isWifiNetwork reads the active network's capabilities, and on earlier releases it reads the
 * legacy NetworkInfo type. Each path yields false when the manager or the network data is null.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

object NetworkUtils {

    private var levelOne = 1
    private var levelTwo = 2
    private var levelThree = 3
    private var levelFour = 4

    /**
     * whether network equip is turned on or not
     *
     * @return
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // activeNetworkInfo is null when no default network exists, which gives false.
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * whether current network connection is wifi or not
     *
     * @param context
     * @return
     */
    fun isWifiNetwork(context: Context): Boolean {
        val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var isWifi = true
        // The starting true is overwritten on both branches, so it never reaches the return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isWifi = if (null == connectivityManager) {
                false
            } else {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                isWifi(capabilities)
            }
        } else {
            isWifi = if (null == connectivityManager) {
                false
            } else {
                val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                isWifi(networkInfo)
            }
        }
        return isWifi
    }

    private fun isWifi(capabilities: NetworkCapabilities?): Boolean {
        if (null == capabilities) {
            return false
        }
        // Checks run in order, so a network with both cellular and ethernet transports returns
        // false; ethernet alone counts as Wi-Fi here.
        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            true
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            false
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            true
        } else {
            false
        }
    }

    private fun isWifi(networkInfo: NetworkInfo?): Boolean {
        if (null == networkInfo) {
            return false
        }
        val type = networkInfo.type
        // Only TYPE_WIFI matches on this path, so ethernet returns false on older releases while
        // the capabilities path returns true.
        return ConnectivityManager.TYPE_WIFI == type
    }
}
