/*
 * Callback for camera device and capture-session events on API 21 and up: device opened or closed,
 * session configured or closed, and per-request capture started, partial progress and completion.
 * Every parameter is marked non-null.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface CameraCaptureCallback {

    void onSessionClosed(@NonNull CameraSession cameraCaptureSession);

    void onDeviceOpened(@NonNull CameraDeviceHandle cameraDevice);

    void onDeviceClosed(@NonNull CameraDeviceHandle cameraDevice);

    void onSessionConfigured(@NonNull CameraSession cameraCaptureSession);

    void onCaptureStarted(@NonNull CameraSession cameraCaptureSession,
            @NonNull CaptureRequest request);

    void onCaptureCompleted(@NonNull CameraSession cameraCaptureSession,
            @NonNull CaptureRequest request, @NonNull TotalCaptureResult result);

    /**
     * partialResult holds only some of the result fields, while the TotalCaptureResult passed to
     * onCaptureCompleted holds the full result.
     */
    void onCaptureProgressed(@NonNull CameraSession cameraCaptureSession,
            @NonNull CaptureRequest request, @NonNull CaptureResult partialResult);
}
