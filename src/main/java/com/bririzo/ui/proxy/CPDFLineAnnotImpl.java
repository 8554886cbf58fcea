package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFLineAnnotation;

/**
 * A line or arrow on a page.
 */
public class CPDFLineAnnotImpl extends CPDFBaseAnnotImpl<CPDFLineAnnotation> {

    /** Whether a magnifier shows while an end of the line is dragged. */
    public static boolean enableZoomShowMagnifier = false;
}
