package sdkguard.agent;

import android.app.Activity;

/** Stand-in for an injected analytics agent (not public): activity creation is not reported. */
public final class BiAgent {
    private BiAgent() {}

    public static void onActivityCreated(Activity activity) {}
}
