/*
 * Reads display metrics and system resources to give pixel sizes: dp conversion, screen size and
 * the navigation bar.
 */
package com.bririzo.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversion for the reader's menus and edit overlays.
 */
public class CPDFScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taken from the current display metrics, so width and height follow the orientation.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static boolean isHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // These are framework resources looked up by name; an id of 0 means not found, and then
        // the answers are false and 0.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
