/*
 * Sets up a camera metering region when a capture session attaches. When metering is enabled, the
 * region covers the sensor's active array rectangle with weight 0. Otherwise null is passed.
 * Subclasses only decide how setMeteringRegion applies that region to the session. onAttach is
 * final, so this step always runs.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class MeteringGesture extends CameraCaptureCallback2 {

    /**
     * Assigned only in the constructor, so every later attach makes the same choice.
     */
    private boolean meteringEnabled;

    protected MeteringGesture(boolean meteringEnabled) {
        this.meteringEnabled = meteringEnabled;
    }

    @Override
    protected final void onAttach(@NonNull CaptureSession session) {
        super.onAttach(session);
        MeteringRectangle region = null;
        if (meteringEnabled) {
            Rect sensorBounds = getCharacteristic(
                    CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect());
            // The rectangle is the whole active array returned by getCharacteristic, with new
            // Rect() passed as its fallback argument.
            region = new MeteringRectangle(sensorBounds, 0);
        }
        setMeteringRegion(session, region);
    }

    protected abstract void setMeteringRegion(@NonNull CaptureSession session,
                                              @Nullable MeteringRectangle region);
}
