/*
 * Context helpers that report whether Google Play services are usable and mute or unmute the music
 * stream. The audio helper chooses between two AudioManager calls depending on the API level.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.isGooglePlayAvailable(): Boolean {
    // Only ConnectionResult.SUCCESS counts as available. Any other status, such as an update being
    // required, yields false.
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
        this.applicationContext
    ) == ConnectionResult.SUCCESS
}

fun Context.setAudioMuted(isMuted: Boolean = false) {
    // If no AudioManager is returned, the call leaves the volume untouched.
    val audioManager: AudioManager? =
        this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    audioManager?.let {
        if (isMuted) {
            // From API 23 (M) the stream is muted with adjustStreamVolume and ADJUST_MUTE. Older
            // releases fall back to setStreamMute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    AudioManager.FLAG_VIBRATE
                )
            } else {
                it.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    AudioManager.FLAG_VIBRATE
                )
            } else {
                it.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
        }
    }
}
