/*
 * Static wrapper asking ShortcutManager to pin a shortcut. It returns the platform's answer, and
 * callback is sent once the pin succeeds.
 */
package unnamed;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutPinHelper {
    public static boolean requestPin(ShortcutManager manager, ShortcutInfo shortcut, IntentSender callback) {
        return manager.requestPinShortcut(shortcut, callback);
    }
}
