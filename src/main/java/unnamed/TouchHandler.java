/*
 * One handler per updatable keeps the event time of the last event it forwarded. handle drops a
 * MOVE that comes less than 16 ms after it. Any other action passes and restarts the interval.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Passes touch events on to a TouchUpdatable: every DOWN, and MOVEs at most once per frame
 * (16 ms), so a drag does not recompute on every sample.
 */
public final class TouchHandler {
    private static final long MIN_INTERVAL_MS = 16;
    private final TouchUpdatable updatable;
    private long lastUpdate;

    public TouchHandler(TouchUpdatable updatable) {
        this.updatable = updatable;
    }

    public void handle(MotionEvent event) {
        long time = event.getEventTime();
        // Example: after a forward at 100 ms, a MOVE at 110 is dropped and one at 116 passes.
        // Times come from getEventTime, the uptime clock.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && time - lastUpdate < MIN_INTERVAL_MS) {
            return;
        }
        lastUpdate = time;
        updatable.update(event);
    }
}
