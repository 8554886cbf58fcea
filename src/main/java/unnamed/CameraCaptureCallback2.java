package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Integer.MAX_VALUE is the final state. Reaching it unregisters from the session and calls
 * onDetach. Devices passed to onDeviceClosed receive every state change.
 */
@RequiresApi(21)
public abstract class CameraCaptureCallback2 implements CameraCaptureCallback {
    private CaptureSession session;
    // set when the session had no result yet, so onAttach runs on the next started capture
    private boolean pendingAttach;

    private final List<CameraDevice> listeners = new ArrayList<>();
    private int state;

    @Override
    public void onCaptureCompleted(@NonNull CaptureSession session,
                                   @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {

    }

    @CallSuper
    @Override
    public void onCaptureStarted(@NonNull CaptureSession session, @NonNull CaptureRequest request) {
        // Completes an attach that onSessionClosed deferred, and only once.
        if (pendingAttach) {
            onAttach(session);
            pendingAttach = false;
        }
    }

    @Override
    public void onCaptureProgressed(@NonNull CaptureSession session,
                                    @NonNull CaptureRequest request,
                                    @NonNull CaptureResult result) {

    }

    @Override
    public final void onSessionClosed(@NonNull CaptureSession session) {
        this.session = session;
        session.register(this);
        if (session.getLastResult(this) != null) {
            onAttach(session);
        } else {
            pendingAttach = true;
        }
    }

    @Override
    public void onDeviceOpened(@NonNull CameraDevice device) {
        // Stops state updates to this device.
        listeners.remove(device);
    }

    @Override
    public void onDeviceClosed(@NonNull CameraDevice device) {
        // The contains check keeps a device from being added twice; a newly added one immediately
        // gets the current state.
        if (!listeners.contains(device)) {
            listeners.add(device);
            device.onStateChanged(this, getState());
        }
    }

    @Override
    public final void onSessionConfigured(@NonNull CaptureSession session) {
        // If the final state was not reached, onAbort runs first and setState then also calls
        // onDetach, so an aborted callback receives both. pendingAttach is cleared so a later
        // capture start does not attach.
        session.unregister(this);
        if (!isComplete()) {
            onAbort(session);
            setState(Integer.MAX_VALUE);
        }
        pendingAttach = false;
    }

    @NonNull
    protected CaptureSession getSession() {
        return session;
    }

    /**
     * Return the current state.
     *
     * @return the current state.
     */
    public final int getState() {
        return state;
    }

    /**
     * Return if the final state has been reached.
     */
    public boolean isComplete() {
        return state == Integer.MAX_VALUE;
    }

    /**
     * Called when this callback is stopped before reaching the final state.
     *
     * @param session the current session.
     */
    protected void onAbort(@NonNull CaptureSession session) {

    }

    /**
     * Called once the final state has been reached.
     *
     * @param session the current session.
     */
    protected void onDetach(@NonNull CaptureSession session) {

    }

    /**
     * Called when this callback gets attached to a session.
     *
     * @param session the session.
     */
    @CallSuper
    protected void onAttach(@NonNull CaptureSession session) {
        this.session = session;
    }

    /**
     * Query the value of a CameraCharacteristic.
     *
     * @param key          the CameraCharacteristic key.
     * @param defaultValue the default value if the value for the {@code key} is null.
     */
    @NonNull
    protected <T> T getCharacteristic(@NonNull CameraCharacteristics.Key<T> key,
                                      @NonNull T defaultValue) {
        // A missing value falls back to defaultValue; the session must already be set.
        T t = session.getCharacteristics(this).get(key);
        return t != null ? t : defaultValue;
    }

    /**
     * Set the current state and notify the listeners.
     *
     * @param newState the new state.
     */
    protected final void setState(int newState) {
        // Setting the same state again does nothing, so onDetach runs once per arrival at the
        // final state. Listeners hear the change before the detach.
        if (newState != state) {
            state = newState;

            for (CameraDevice listener : listeners) {
                listener.onStateChanged(this, state);
            }

            if (state == Integer.MAX_VALUE) {
                session.unregister(this);
                onDetach(session);
            }
        }
    }

}
