package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFFreetextAnnotation;

/**
 * A free-text box on a page.
 */
public class CPDFFreetextAnnotImpl extends CPDFBaseAnnotImpl<CPDFFreetextAnnotation> {
}
