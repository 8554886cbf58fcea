/*
 * Single drawing hook, given the current zoom factor.
 */
package com.briribex.kmpdfreader.proxy;

import android.content.Context;
import android.graphics.Canvas;

public interface Renderable {
    void draw(Context context, Canvas canvas, float zoom);
}
