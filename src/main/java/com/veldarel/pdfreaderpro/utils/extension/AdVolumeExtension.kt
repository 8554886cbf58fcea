/*
 * Mutes the music stream and later puts back the remembered level. One file-level variable holds
 * that level, or -1 when nothing is remembered; restoreSystemVolume undoes
 * adjustSystemVolume(true).
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import android.media.AudioManager
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

// Missing helpers of the interstitial loader, written from its calls: the media volume is muted
// while a full-screen ad shows (when remote config asks for it) and given back on dismissal.

private var savedMusicVolume = -1

fun Context.adjustSystemVolume(mute: Boolean) {
    val audio = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
    if (!mute) return
    savedMusicVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
}

fun Context.restoreSystemVolume() {
    val audio = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
    if (savedMusicVolume < 0) return
    // Example: level 7 is saved and the stream is set to 0; restore sets 7 back and resets the
    // marker to -1, so a second restore does nothing.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0)
    savedMusicVolume = -1
}

/** Ads are shown only once the user has agreed to the ads consent. */
fun Context.isAdsShowable(): Boolean = SpUtils.getInstance().isAgreeAdsConsent()
