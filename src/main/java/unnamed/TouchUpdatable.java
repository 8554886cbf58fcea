/*
 * A single callback; the implementer sees only the events that TouchHandler lets through.
 */
package unnamed;

import android.view.MotionEvent;

/** A view that follows a touch: TouchHandler hands it each event it lets through. */
public interface TouchUpdatable {
    void update(MotionEvent event);
}
