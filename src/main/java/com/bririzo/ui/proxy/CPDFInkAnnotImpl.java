package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFInkAnnotation;

/**
 * An ink drawing on a page.
 */
public class CPDFInkAnnotImpl extends CPDFBaseAnnotImpl<CPDFInkAnnotation> {
}
