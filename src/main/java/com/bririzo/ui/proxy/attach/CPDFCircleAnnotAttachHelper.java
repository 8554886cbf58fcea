/*
 * Passes CIRCLE to the shape helper and supplies the reader's circle attributes, read afresh on
 * each call of attr.
 */
package com.bririzo.ui.proxy.attach;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.ui.attribute.CPDFShapeAttr;

/** The circle tool. */
public class CPDFCircleAnnotAttachHelper extends CPDFShapeAnnotAttachHelper {

    public CPDFCircleAnnotAttachHelper() {
        super(CPDFAnnotation.Type.CIRCLE);
    }

    @Override
    protected CPDFShapeAttr attr() {
        return readerView.getReaderAttribute().getAnnotAttribute().getCircleAttr();
    }
}
