/*
 * Mutable holder for one find result in an edit text area. It carries the area, its highlight
 * rectangles, and the plain and character ranges, plus an optional replace range that starts null.
 */
package com.bririzo.core.edit;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class CPDFEditFindSelection {
    public CPDFEditTextArea textArea;
    /**
     * This field is public and also reached through setters. getSelections returns this same list
     * typed as a List, so edits to it change the stored selection.
     */
    public ArrayList<RectF> selections;
    public CPDFEditRange range;
    public CPDFEditCharRange charRange;
    public CPDFEditCharRange charReplaceRange = null;

    public CPDFEditCharRange getCharRange() {
        return this.charRange;
    }

    public CPDFEditCharRange getCharReplaceRange() {
        return this.charReplaceRange;
    }

    public CPDFEditRange getRange() {
        return this.range;
    }

    public List<RectF> getSelections() {
        return this.selections;
    }

    public CPDFEditTextArea getTextArea() {
        return this.textArea;
    }

    public void setCharRange(CPDFEditCharRange charRange) {
        this.charRange = charRange;
    }

    public void setCharReplaceRange(CPDFEditCharRange charReplaceRange) {
        this.charReplaceRange = charReplaceRange;
    }

    public void setRange(CPDFEditRange range) {
        this.range = range;
    }

    public void setSelections(ArrayList<RectF> selections) {
        this.selections = selections;
    }

    public void setTextArea(CPDFEditTextArea textArea) {
        this.textArea = textArea;
    }

}
