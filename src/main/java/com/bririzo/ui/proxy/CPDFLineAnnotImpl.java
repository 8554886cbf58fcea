package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * A line or arrow on a page.
 */
public class CPDFLineAnnotImpl extends CPDFBaseAnnotImpl {

    /** Whether a magnifier shows while an end of the line is dragged. */
    public static boolean enableZoomShowMagnifier = false;

    private CPDFLineAnnotation lineAnnotation;

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        super.onInit(readerView, pageView, page, annot);
        lineAnnotation = (CPDFLineAnnotation) annot;
    }

    @Override
    public CPDFLineAnnotation onGetAnnotation() {
        return lineAnnotation;
    }
}
