package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Runs the action when a capture completes more than timeoutMillis after the most recent capture
 * start, unless already complete.
 */
@RequiresApi(21)
class TimeoutCaptureCallback extends CaptureCallback {

  private long lastCaptureTime;
  private long timeoutMillis;
  private CameraCaptureCallback2 action;

  /**
   * @param timeoutMillis How long to wait for the last capture before considering the time out
   *                      elapsed.
   * @param action The action to perform once the timeout has passed
   */
  TimeoutCaptureCallback(
          long timeoutMillis,
      @NonNull CameraCaptureCallback2 action) {
    this.timeoutMillis = timeoutMillis;
    this.action = action;
  }

  @Override
  public void onCaptureCompleted(
      @NonNull CaptureSession session,
      @NonNull CaptureRequest request,
      @NonNull TotalCaptureResult result) {
    super.onCaptureCompleted(session, request, result);
    // Wall-clock time is used. lastCaptureTime starts at 0, so a completion seen before any start
    // is measured from 0.
    if (!isComplete() && System.currentTimeMillis() > lastCaptureTime + timeoutMillis) {
      // Nothing here marks completion, so this can fire again on later completions until
      // isComplete() reports true.
      getAction().onAttach(session);
    }
  }

  @Override
  protected void onCaptureStarted(@NonNull CaptureSession session) {
    // Each started capture restarts the timeout window.
    lastCaptureTime = System.currentTimeMillis();
    super.onCaptureStarted(session);
  }

  @NonNull
  @Override
  public CameraCaptureCallback2 getAction() {
    return action;
  }

}
