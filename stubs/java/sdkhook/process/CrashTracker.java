package sdkhook.process;

import android.app.Activity;

/** Stand-in for an injected crash tracker (not public): nothing is tracked. */
public final class CrashTracker {
    private CrashTracker() {}

    public static void process(Activity activity) {}
}
