/*
 * Square tool: fixes the shared shape tool to SQUARE and supplies the square attributes, read from
 * the reader afresh for each new shape.
 */
package com.bririzo.ui.proxy.attach;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.ui.attribute.CPDFShapeAttr;

/** The square tool. */
public class CPDFSquareAnnotAttachHelper extends CPDFShapeAnnotAttachHelper {

    public CPDFSquareAnnotAttachHelper() {
        super(CPDFAnnotation.Type.SQUARE);
    }

    @Override
    protected CPDFShapeAttr attr() {
        return readerView.getReaderAttribute().getAnnotAttribute().getSquareAttr();
    }
}
