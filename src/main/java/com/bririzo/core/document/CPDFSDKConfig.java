package com.bririzo.core.document;

/** Global switches of the SDK. */
public class CPDFSDKConfig {
    /** When set, annotation appearances are drawn upright on rotated pages. */
    public static boolean allowCorrectAnnotationAp = false;
}
