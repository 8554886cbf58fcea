/*
 * Turns two-finger pinches into a scale delta that interpolate applies to a value range. The
 * ScaleGestureDetector listener sets pinching and scaleDelta, and handleTouch reads pinching to
 * decide whether to record the touch points and consume the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.gesture.Gesture;

public class PinchZoomGesture extends GestureHandler {
    private boolean pinching;
    private float scaleDelta = 0;
    private ScaleGestureDetector scaleDetector;

    public PinchZoomGesture(@NonNull GestureHandler.Provider provider) {
        super(provider, 2);
        setGesture(Gesture.PINCH);
        scaleDetector = new ScaleGestureDetector(
                provider.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinching = true;
                // The factor is centred at 1 and doubled, so a frame factor of 1.1 gives 0.2 and
                // 0.95 gives -0.1.
                scaleDelta = (detector.getScaleFactor() - 1) * 2;
                return true;
            }
        });
        // Quick scale is turned off, so a double-tap-and-drag with one finger does not count as a
        // pinch.
        scaleDetector.setQuickScaleEnabled(false);
    }

    @Override
    public float interpolate(float value, float oldValueMin, float oldValueMax) {
        // The result is not clamped: with value 0.5, range 0 to 1 and delta 0.2, it returns 0.7.
        return value + getScaleDelta() * (oldValueMax - oldValueMin);
    }

    @Override
    protected boolean handleTouch(@NonNull MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new touch sequence starts as not pinching, and pinching stays set until the
            // next ACTION_DOWN.
            pinching = false;
        }
        scaleDetector.onTouchEvent(event);
        if (pinching) {
            getPoint(0).x = event.getX(0);
            getPoint(0).y = event.getY(0);
            // A second pointer is read only if one exists, so point 1 keeps its previous
            // coordinates otherwise.
            if (event.getPointerCount() > 1) {
                getPoint(1).x = event.getX(1);
                getPoint(1).y = event.getY(1);
            }
            return true;
        }
        return false;
    }

    protected float getScaleDelta() {
        return scaleDelta;
    }
}
