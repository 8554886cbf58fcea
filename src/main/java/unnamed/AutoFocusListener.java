package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

/**
 * Listener for auto focus events.
 */
public interface AutoFocusListener extends CameraEventListener {

    /**
     * Called when auto focus starts.
     *
     * @param trigger the auto focus trigger
     * @param where the point where focus is called
     */
    void onAutoFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF where);

    /**
     * Called when auto focus ends.
     *
     * @param trigger the auto focus trigger
     * @param successful whether it was successful
     * @param where the point where focus is called
     */
    void onAutoFocusEnd(@NonNull AutoFocusTrigger trigger, boolean successful, @NonNull PointF where);
}
