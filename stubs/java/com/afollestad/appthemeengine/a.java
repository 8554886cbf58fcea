/*
 * Stand-in for app-theme-engine's entry class (com.afollestad:app-theme-engine is not served),
 * under the scrambled name the app calls: g(context) gives the colour config (see ATEConfig);
 * d(view) and e(fragment) theme a view or a fragment's views - here nothing, the app colours its
 * own views from ThemeConstants.
 */
package com.afollestad.appthemeengine;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class a {
    private a() {
    }

    /** The config of the app's colours (ATE.config). */
    public static ATEConfig g(Context context) {
        return new ATEConfig(context);
    }

    public static void d(View view) {
    }

    public static void e(Fragment fragment) {
    }
}
