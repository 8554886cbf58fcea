/*
 * Two static helpers that run on an Android Context: one checks whether Google Play services is
 * usable, and one mutes or unmutes the music stream. Each works on its own and needs no set-up.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ContextUtilsKt {
    public static final boolean isGooglePlayServicesAvailable2(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The application context is passed, not the caller's context, and only a result of 0 (the
        // library's success code) counts as available.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) == 0;
    }

    public static final void setAudioMuted(Context context, boolean muted) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // If the system returns no audio service, the method does nothing.
        AudioManager am = (AudioManager) context.getSystemService("audio");
        if (am != null) {
            if (muted) {
                // ADJUST_MUTE and ADJUST_UNMUTE exist only from API 23. Older releases fall back
                // to setStreamMute on the same music stream.
                if (Build.VERSION.SDK_INT >= 23)
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_VIBRATE);
                else
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
            } else {
                if (Build.VERSION.SDK_INT >= 23)
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_VIBRATE);
                else
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }
}
