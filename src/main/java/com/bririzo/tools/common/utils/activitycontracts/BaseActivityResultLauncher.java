/*
 * Wraps one AndroidX launcher so each launch carries its own callback. launch stores the callback,
 * then starts the contract. The registered result handler takes that callback, clears the field
 * and then invokes it.
 */
package com.bririzo.tools.common.utils.activitycontracts;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * An activity-result launcher registered once (while its activity or fragment is being created)
 * that hands each result to the callback given with the launch.
 */
public class BaseActivityResultLauncher<I, O> {

    private final ActivityResultLauncher<I> launcher;
    private ActivityResultCallback<O> callback;

    public BaseActivityResultLauncher(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        // The AndroidX rule applies: registration must happen before the caller reaches STARTED,
        // so this constructor belongs in creation code.
        launcher = caller.registerForActivityResult(contract, result -> {
            ActivityResultCallback<O> current = callback;
            // Cleared before invoking, so a callback runs at most once, and a result with no
            // pending launch goes nowhere.
            callback = null;
            if (current != null) {
                current.onActivityResult(result);
            }
        });
    }

    public void launch(I input, ActivityResultCallback<O> callback) {
        // A second launch before the first result arrives replaces the pending callback.
        this.callback = callback;
        launcher.launch(input);
    }
}
