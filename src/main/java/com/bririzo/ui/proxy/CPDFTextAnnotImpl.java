/*
 * Replaces the base tap handling: a hit on a valid note calls onTouchTextAnnot, an empty hook for
 * subclasses, instead of showing the context menu.
 */
package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFTextAnnotation;

/**
 * A text note on a page; a tap inside it goes to onTouchTextAnnot.
 */
public class CPDFTextAnnotImpl extends CPDFBaseAnnotImpl<CPDFTextAnnotation> {

    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (area != null && area.contains(x, y) && annotation != null && annotation.isValid()) {
            onTouchTextAnnot(annotation);
            return true;
        }
        return false;
    }

    public void onTouchTextAnnot(CPDFTextAnnotation annot) {
    }
}
