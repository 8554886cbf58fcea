/*
 * Wraps the platform ScaleGestureDetector so that pinch callbacks hand this wrapper, not the
 * platform detector, to the caller's listener. Each callback passes the listener's return value
 * back unchanged. Inside a callback the listener reads focus and scale factor through the getters,
 * which read the wrapped detector's current state. Every touch event must go through onTouchEvent,
 * or no callback fires.
 */
package com.bririzo.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch gesture for the reader, handing its own instance to the listener.
 */
public class CustomScaleGesture {

    public interface OnScaleGestureListener {
        boolean onScale(CustomScaleGesture detector);

        boolean onScaleBegin(CustomScaleGesture detector);

        void onScaleEnd(CustomScaleGesture detector);
    }

    private final ScaleGestureDetector detector;

    public CustomScaleGesture(Context context, final OnScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(CustomScaleGesture.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(CustomScaleGesture.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(CustomScaleGesture.this);
            }
        });
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns whether a pinch is in progress, not whether the event was consumed, so a caller
        // can pass the event on to other handlers when this is false.
        return detector.isInProgress();
    }
}
