/*
 * Static no-op versions of the six DefaultLifecycleObserver callbacks, each taking the observer as
 * an explicit first argument; none of them has any effect.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverStubs {

    /**
     * Neither the observer nor the owner is read, so the outcome never depends on the arguments.
     */
    public static void onCreate(DefaultLifecycleObserver defaultLifecycleObserver, @NonNull LifecycleOwner owner) {
    }

    public static void onStart(DefaultLifecycleObserver this_, @NonNull LifecycleOwner owner) {
    }

    public static void onResume(DefaultLifecycleObserver this_, @NonNull LifecycleOwner owner) {
    }

    public static void onPause(DefaultLifecycleObserver this_, @NonNull LifecycleOwner owner) {
    }

    public static void onStop(DefaultLifecycleObserver this_, @NonNull LifecycleOwner owner) {
    }

    public static void onDestroy(DefaultLifecycleObserver this_, @NonNull LifecycleOwner owner) {
    }
}
