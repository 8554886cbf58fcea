/*
 * Only stores the callback; the CGE library itself calls it to load images that a filter config
 * names.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE image filter library's native entry (org.wysaid, not served): only the
 * image-load callback its caller registers. The filters themselves run in
 * org.wysaid.view.ImageGLSurfaceView's stand-in on the CPU.
 */
public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
