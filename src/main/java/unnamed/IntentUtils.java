/*
 * Finds extras that throw when read and resets them to empty, returning true only when something
 * was cleared.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

public final class IntentUtils {
    @CheckResult
    public static boolean clearCorruptExtras(@Nullable Intent intent) {
        if (intent != null) {
            boolean pageOffOnCrash = clearCorruptBundle(intent.getExtras());
            if (pageOffOnCrash) {
                // The intent's extras become a new empty Bundle so later reads do not hit the bad
                // data again.
                intent.replaceExtras(new Bundle());
                return true;
            }
            return false;
        }
        return false;
    }

    @CheckResult
    public static boolean clearCorruptBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            try {
                // Forces the bundle to unparcel; a failure means its contents are unreadable.
                bundle.containsKey(null);
            } catch (Exception e) {
                // Any Exception counts as corruption; the bundle is emptied before reporting true.
                bundle.clear();
                return true;
            }
        }
        return false;
    }
}
