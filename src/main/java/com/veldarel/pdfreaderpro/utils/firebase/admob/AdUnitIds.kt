/*
 * Picks the ad unit id for three interstitial placements by build flavor: "ProTest" gets one fixed
 * id shared by all three, "google" reads a separate remote config field per placement, and any
 * other flavor gets an empty string.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob

import com.veldarel.pdfreaderpro.BuildConfig
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils

object AdUnitIds {

    fun getInterstitialUnitId(): String {
        // The config is read on every call, so the id matches whatever getConfig returns at that
        // moment.
        return when (BuildConfig.FLAVOR) {
            "ProTest" -> "ca-app-pub-3940256099942544/8691691433"

            "google" -> FirebaseConfigUtils.getConfig().file_interstitial_unitid
            else -> ""
        }
    }

    fun getScanningInterstitialUnitId(): String {
        return when (BuildConfig.FLAVOR) {
            "ProTest" -> "ca-app-pub-3940256099942544/8691691433"

            "google" -> FirebaseConfigUtils.getConfig().scanning_interstitial_unitid
            else -> ""
        }
    }

    fun getOpenInterstitialUnitId(): String {
        return when (BuildConfig.FLAVOR) {
            "ProTest" -> "ca-app-pub-3940256099942544/8691691433"

            "google" -> FirebaseConfigUtils.getConfig().open_interstitial_unitid
            else -> ""
        }
    }
}
