package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFMarkupAnnotation;

/**
 * A text markup (highlight, underline, strikeout, squiggly) on a page.
 */
public class CPDFMarkupAnnotImpl extends CPDFBaseAnnotImpl<CPDFMarkupAnnotation> {
}
