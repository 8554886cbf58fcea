/*
 * Shows a long toast from a string resource id; a null context is skipped quietly instead of
 * throwing.
 */
package com.bririzo.tools.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the PDF tools UI.
 */
public class CToastUtil {

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }
}
