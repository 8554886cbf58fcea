/*
 * Turns storage media broadcasts into an SD card state event, posting true on mount and false on
 * removal or unmount. Every other action, a null intent or a null action is ignored. The handling
 * runs on the application's fixed thread pool, not on the receiving thread.
 */
package com.veldarel.pdfreaderpro.screenui.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldarel.pdfreaderpro.base.ProApplication;

import unnamed.EventBusHelper;

public final class SDStatesReceiver extends BroadcastReceiver {
    private static final void handleIntent(Intent intent) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }

        if (action != null) {
            // The hash chooses the case and equals rules out collisions. A confirmed removed or
            // unmounted action breaks to the shared false post below, mounted posts true and
            // returns, and anything else returns silently.
            switch (action.hashCode()) {
                case -1665311200:
                    if (!action.equals("android.intent.action.MEDIA_REMOVED")) {
                        return;
                    }
                    break;
                case -963871873:
                    if (!action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
                        return;
                    }
                    break;
                case -1514214344:
                    if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
                        EventBusHelper.post("SD card state change", true);
                        return;
                    }
                    return;
                default:
                    return;
            }

            // removed or unmounted
            EventBusHelper.post("SD card state change", false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is captured by the lambda, and handleIntent copes with a null intent by doing
        // nothing.
        ProApplication.Companion.getFixedThreadPool().execute(() -> SDStatesReceiver.handleIntent(intent));
    }
}
