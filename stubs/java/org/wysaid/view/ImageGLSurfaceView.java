/*
 * Stand-in for CGE's ImageGLSurfaceView (android-gpuimage-plus is not served; no GL here): a plain
 * view showing the image given. The filter config and intensity are kept but not drawn, so the
 * result bitmap is the image itself.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageGLSurfaceView extends FrameLayout {
    public enum DisplayMode { DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final ImageView imageView;
    private Bitmap bitmap;
    private String filterConfig = "";
    private float filterIntensity = 1f;

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The "surface" is ready once the view is laid out. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        if (callback != null) post(callback::surfaceCreated);
    }

    public void setDisplayMode(DisplayMode mode) {
        imageView.setScaleType(mode == DisplayMode.DISPLAY_SCALE_TO_FILL ? ImageView.ScaleType.FIT_XY
                : mode == DisplayMode.DISPLAY_ASPECT_FILL ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp;
        imageView.setImageBitmap(bmp);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config == null ? "" : config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        Bitmap result = bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(bitmap.getConfig(), true);
        post(() -> callback.get(result));
    }
}
