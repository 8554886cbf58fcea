/*
 * Only static getters. Both font paths are private static fields with no setter in this class, and
 * the version comes back as a fixed string.
 */
package com.bririzo.core.document;

/** SDK-wide settings: font folders and the SDK version. */
public class CPDFSdk {
    private static String customFontPath = "";
    private static String importFontPath = "";

    public static String getCustomFontPath() {
        return customFontPath;
    }

    public static String getImportFontPath() {
        return importFontPath;
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }
}
