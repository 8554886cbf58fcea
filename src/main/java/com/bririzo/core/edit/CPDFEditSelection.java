/*
 * Holds a selection in edited text as a rectangle plus begin and end character positions, each a
 * CPDFEditCharPlace built from paragraph, section, line and character indices.
 */
package com.bririzo.core.edit;

import android.graphics.RectF;

public class CPDFEditSelection {

    private RectF rectF;
    private CPDFEditCharPlace begin;
    private CPDFEditCharPlace end;

    public CPDFEditSelection(float left, float top, float right, float bottom,
                             int beginParaGraph, int beginSection, int beginLine, int beginChar,
                             int endParaGraph, int endSection, int endLine, int endChar) {
        this.rectF = new RectF(left, top, right, bottom);
        this.begin = new CPDFEditCharPlace(beginParaGraph, beginSection, beginLine, beginChar);
        this.end = new CPDFEditCharPlace(endParaGraph, endSection, endLine, endChar);
    }

    /**
     * Copies the given rectangle and leaves begin and end null until the setters are called.
     */
    public CPDFEditSelection(RectF rectF) {
        this.rectF = new RectF(rectF);
    }

    public CPDFEditCharPlace getBeginPlace() {
        return begin;
    }

    public CPDFEditCharPlace getEndPlace() {
        return end;
    }

    /**
     * Returns the internal rectangle itself, so changes made through it change this selection.
     */
    public RectF getRectF() {
        return rectF;
    }

    public void setBeginPlace(CPDFEditCharPlace begin) {
        this.begin = begin;
    }

    public void setEndPlace(CPDFEditCharPlace end) {
        this.end = end;
    }
}
