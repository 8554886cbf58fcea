package com.bririzo.ui.reader;

import android.content.Context;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;

/**
 * A page of a CPDFReaderView.
 */
public class CPDFPageView extends PageView {

    public CPDFPageView(Context context) {
        super(context);
    }

    /**
     * Removes an annotation shown on this page from the page and redraws the page.
     */
    public void deleteAnnotation(CPDFBaseAnnotImpl annotImpl) {
        if (annotImpl == null) {
            return;
        }
        CPDFAnnotation annotation = annotImpl.onGetAnnotation();
        if (annotation != null && annotation.removeFromPage() && parentView != null) {
            parentView.invalidateChildAp(getPageNum());
        }
    }
}
