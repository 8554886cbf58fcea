/*
 * Converts colors between packed ARGB ints, 0–255 channel values and 0–1 float channels. Each
 * builder validates its channels first through checkValid and returns 0 for packed ints or null
 * for arrays when any channel is out of range. Array overloads accept three values as RGB with
 * alpha at full, or four as ARGB in that order.
 */
package com.bririzo.core.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Returns the color with its alpha replaced by the given value.
     */
    public static int argbToRGB(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Packs the channels into 0xAARRGGBB by shifting; the range check keeps the added fields from
     * overlapping, so 255, 0, 128, 255 gives 0xFF0080FF.
     */
    public static int parseColor(int alpha, int red, int green, int blue) {
        if (!checkValid(alpha, red, green, blue)) {
            return 0;
        }
        return (alpha << 24) + (red << 16) + (green << 8) + blue;
    }

    public static int parseColor(float alpha, float red, float green, float blue) {
        if (!checkValid(alpha, red, green, blue)) {
            return 0;
        }
        // Each channel is scaled by 255 and rounded half up, so 0.5 becomes 128 and 1.0 becomes
        // 255.
        return (((int)(alpha * 0xFF + 0.5f)) << 24) + (((int)(red * 0xFF + 0.5f)) << 16) + (((int)(green *0xFF + 0.5f)) << 8) + (int)(blue * 0xFF + 0.5f);
    }

    public static int parseColor(int[] color) {
        if (color == null || (color.length != 3 && color.length != 4)) {
            return 0;
        }
        if (color.length == 3) {
            return parseColor(255, color[0], color[1], color[2]);
        } else {
            return parseColor(color[0], color[1], color[2], color[3]);
        }
    }

    public static int parseColor(float[] color) {
        if (color == null || (color.length != 3 && color.length != 4)) {
            return 0;
        }
        if (color.length == 3) {
            return parseColor(1.0f, color[0], color[1], color[2]);
        } else {
            return parseColor(color[0], color[1], color[2], color[3]);
        }
    }

    /**
     * Drops alpha and does no range check; 0xFF336699 gives red 0x33/255 = 0.2, green 0.4, blue
     * 0.6.
     */
    public static float[] toFloatArray(int color) {
        float red = ((color >> 16) & 0xFF) / 255.00f;
        float green = ((color >> 8) & 0xFF) / 255.00f;
        float blue = (color & 0xFF) / 255.00f;
        return new float[] {red, green, blue};
    }

    public static float[] toFloatArray(int red, int green, int blue) {
        if (!checkValid(red, green, blue)) {
            return null;
        }
        return new float[] {(float) red / 255.00f, (float) green / 255.00f, (float) blue / 255.00f};
    }

    public static float[] toFloatArray(int alpha, int red, int green, int blue) {
        if (!checkValid(alpha, red, green, blue)) {
            return null;
        }
        return new float[] {(float) alpha / 255.00f, (float) red / 255.00f, (float) green / 255.00f, (float) blue / 255.00f};
    }

    /**
     * The float overloads only check range and return the values unchanged in a new array.
     */
    public static float[] toFloatArray(float red, float green, float blue) {
        if (!checkValid(red, green, blue)) {
            return null;
        }
        return new float[] {red, green, blue};
    }

    public static float[] toFloatArray(float alpha, float red, float green, float blue) {
        if (!checkValid(alpha, red, green, blue)) {
            return null;
        }
        return new float[] {alpha, red, green, blue};
    }

    /**
     * True only if every value is within 0–255; an empty argument list counts as valid.
     */
    private static boolean checkValid(int... colors) {
        boolean valid = true;
        for (int color : colors) {
            if (color < 0 || color > 0xFF) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    private static boolean checkValid(float... colors) {
        boolean valid = true;
        for (float color : colors) {
            if (color < 0.00f || color > 1.00f) {
                valid = false;
                break;
            }
        }
        return valid;
    }
}
