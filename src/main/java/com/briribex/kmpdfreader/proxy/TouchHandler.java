/*
 * Hit testing and touch dispatch for on-page renderers.
 */
package com.briribex.kmpdfreader.proxy;

import android.view.MotionEvent;

public interface TouchHandler {
    boolean hitTest(float x, float y);
    boolean onTouchEvent(MotionEvent event);
}
