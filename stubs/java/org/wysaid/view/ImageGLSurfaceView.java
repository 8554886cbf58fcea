/*
 * Runs without any GL surface and does all its work on the calling thread. Each setter recomputes
 * the shown bitmap at once. The filtered bitmap is cached until the image or the config changes,
 * so a change of intensity only blends again.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Stand-in for the CGE library's GL filter view (org.wysaid, not served; no GL here): a plain
 * ImageView that applies a filter config's colour steps to the bitmap on the CPU and shows the
 * result. Understood steps: "@adjust saturation s", "@adjust brightness b", "@adjust exposure e",
 * "@adjust level dark light gamma", "@curve RGB(x, y)(x, y)..."; other steps (sketch, haze,
 * shadowhighlight, hsl) are left out. The intensity blends the original (0) and the filtered (1).
 */
public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    private Bitmap source;
    private Bitmap filtered;
    private String config = "";
    private float intensity = 1f;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No GL surface exists here, so the callback is posted once the view is attached; in CGE it
     * fires when the GL surface has been created.
     */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (isAttachedToWindow() && callback != null) {
            post(callback::surfaceCreated);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceCreatedCallback != null) {
            post(surfaceCreatedCallback::surfaceCreated);
        }
    }

    /**
     * Does nothing here; on a real GLSurfaceView it places the surface above the window.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(mode == DisplayMode.DISPLAY_SCALE_TO_FILL ? ScaleType.FIT_XY
                : mode == DisplayMode.DISPLAY_ASPECT_FILL ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        filtered = null;
        update();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        filtered = null;
        update();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        update();
    }

    /**
     * Answers at once, on the caller's thread, with the bitmap computed on the CPU.
     */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(result());
    }

    private void update() {
        super.setImageBitmap(result());
    }

    private Bitmap result() {
        if (source == null || source.isRecycled()) {
            return null;
        }
        if (filtered == null) {
            filtered = applyConfig(source, config);
        }
        if (intensity >= 1f || filtered == source) {
            return filtered;
        }
        return blend(source, filtered, Math.max(0f, intensity));
    }

    /** Applies the understood steps of a CGE filter config, in order, to a copy of the bitmap. */
    public static Bitmap applyConfig(Bitmap src, String config) {
        if (config == null || config.trim().isEmpty()) {
            return src;
        }
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (String step : config.split("@")) {
            String[] t = step.trim().split("\\s+", 3);
            if (t.length < 2) {
                continue;
            }
            String kind = t[0].toLowerCase(Locale.ROOT);
            if (kind.equals("curve")) {
                applyTable(px, curveTable(step.substring(step.indexOf("RGB") + 3)));
            } else if (kind.equals("adjust") && t.length == 3) {
                String[] a = t[2].trim().split("\\s+");
                switch (t[1]) {
                    case "saturation": saturation(px, Float.parseFloat(a[0])); break;
                    case "brightness": applyTable(px, table(v -> v + Float.parseFloat(a[0]))); break;
                    case "exposure": applyTable(px, table(v -> v * (float) Math.pow(2, Float.parseFloat(a[0])))); break;
                    case "level": {
                        float dark = Float.parseFloat(a[0]), light = Float.parseFloat(a[1]), gamma = Float.parseFloat(a[2]);
                        applyTable(px, table(v -> (float) Math.pow(Math.max(0f, Math.min(1f, (v - dark) / Math.max(1e-4f, light - dark))), 1 / gamma)));
                        break;
                    }
                    default: break;
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private interface Fn {
        float f(float v);
    }

    private static int[] table(Fn fn) {
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) {
            t[i] = Math.round(Math.max(0f, Math.min(1f, fn.f(i / 255f))) * 255);
        }
        return t;
    }

    /** Piecewise linear curve through the control points "(x, y)(x, y)..." on 0..255. */
    private static int[] curveTable(String points) {
        String[] nums = points.replaceAll("[^0-9.]+", " ").trim().split(" ");
        int n = nums.length / 2;
        float[] xs = new float[n], ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = Float.parseFloat(nums[2 * i]);
            ys[i] = Float.parseFloat(nums[2 * i + 1]);
        }
        int[] t = new int[256];
        for (int v = 0; v < 256; v++) {
            int k = 0;
            while (k < n - 2 && v > xs[k + 1]) k++;
            float span = Math.max(1e-4f, xs[k + 1] - xs[k]);
            float y = ys[k] + (ys[k + 1] - ys[k]) * (v - xs[k]) / span;
            t[v] = Math.round(Math.max(0f, Math.min(255f, y)));
        }
        return t;
    }

    private static void applyTable(int[] px, int[] t) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = (c & 0xff000000) | (t[(c >> 16) & 0xff] << 16) | (t[(c >> 8) & 0xff] << 8) | t[c & 0xff];
        }
    }

    private static void saturation(int[] px, float s) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            float lum = 0.299f * r + 0.587f * g + 0.114f * b;
            px[i] = (c & 0xff000000) | (clamp(lum + (r - lum) * s) << 16)
                    | (clamp(lum + (g - lum) * s) << 8) | clamp(lum + (b - lum) * s);
        }
    }

    private static int clamp(float v) {
        return Math.round(Math.max(0f, Math.min(255f, v)));
    }

    private static Bitmap blend(Bitmap a, Bitmap b, float k) {
        int w = a.getWidth(), h = a.getHeight();
        int[] pa = new int[w * h], pb = new int[w * h];
        a.getPixels(pa, 0, w, 0, 0, w, h);
        b.getPixels(pb, 0, w, 0, 0, w, h);
        for (int i = 0; i < pa.length; i++) {
            int ca = pa[i], cb = pb[i];
            pa[i] = (ca & 0xff000000)
                    | (clamp(Color.red(ca) + (Color.red(cb) - Color.red(ca)) * k) << 16)
                    | (clamp(Color.green(ca) + (Color.green(cb) - Color.green(ca)) * k) << 8)
                    | clamp(Color.blue(ca) + (Color.blue(cb) - Color.blue(ca)) * k);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pa, 0, w, 0, 0, w, h);
        return out;
    }
}
