package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFTextAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * A text note on a page; a tap inside it goes to onTouchTextAnnot.
 */
public class CPDFTextAnnotImpl extends CPDFBaseAnnotImpl {

    private CPDFTextAnnotation textAnnotation;

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        super.onInit(readerView, pageView, page, annot);
        textAnnotation = (CPDFTextAnnotation) annot;
    }

    @Override
    public CPDFTextAnnotation onGetAnnotation() {
        return textAnnotation;
    }

    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (area != null && area.contains(x, y) && textAnnotation != null && textAnnotation.isValid()) {
            onTouchTextAnnot(textAnnotation);
            return true;
        }
        return false;
    }

    public void onTouchTextAnnot(CPDFTextAnnotation annot) {
    }
}
