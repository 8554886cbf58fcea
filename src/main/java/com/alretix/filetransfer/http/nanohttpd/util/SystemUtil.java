/*
 * Both methods return Build.MODEL, so device name and system model are identical.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

import android.os.Build;

public class SystemUtil {
    public static String getDeviceName(){
        return Build.MODEL;
    }

    public static String getSystemModel(){
        return Build.MODEL;
    }
}
