package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.otaliastudios.cameraview.CameraException;

/**
 * Receives camera events. All callbacks do nothing by default,
 * so subclasses override only the ones they need.
 */
public abstract class CameraListener {

    /**
     * Called with the exception of a camera error.
     *
     * @param exception the error
     */
    @UiThread
    public void onCameraError(@NonNull CameraException exception) { }

    /**
     * Called with the result of a taken picture.
     *
     * @param result result holder
     */
    @UiThread
    public void onPictureTaken(@NonNull com.otaliastudios.cameraview.a result) { }

    /**
     * Called when zoom value is changed.
     *
     * @param newValue the new value
     * @param bounds the amount boundaries
     * @param fingers the fingers position, if any
     */
    @UiThread
    public void onZoomChanged(
            float newValue,
            @NonNull float[] bounds,
            @Nullable PointF[] fingers) { }

    /**
     * Called when exposure correction value is changed.
     *
     * @param newValue the new value
     * @param bounds the amount boundaries
     * @param fingers the fingers position, if any
     */
    @UiThread
    public void onExposureCorrectionChanged(
            float newValue,
            @NonNull float[] bounds,
            @Nullable PointF[] fingers) { }

    /**
     * Called when autofocus starts.
     *
     * @param success whether metering started successfully
     * @param point focus point
     */
    @UiThread
    public void onAutoFocusStart(boolean success, @NonNull PointF point) { }

    /**
     * Called when autofocus ends.
     *
     * @param point focus point
     */
    @UiThread
    public void onAutoFocusEnd(@NonNull PointF point) { }

    /**
     * Called when a camera session is opened.
     *
     * @param options the options of the opened camera
     */
    @UiThread
    public void onCameraOpened(@NonNull CameraOptions options) { }

    /**
     * Called when a camera session is closed.
     */
    @UiThread
    public void onCameraClosed() { }

    /**
     * Called when the orientation changes.
     *
     * @param orientation the new orientation
     */
    @UiThread
    public void onOrientationChanged(int orientation) { }

    /**
     * Called when the shutter of a picture fires.
     */
    @UiThread
    public void onPictureShutter() { }

}
