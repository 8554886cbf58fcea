/*
 * A fixed pair of an edit area and its text selection, handed together with a rectangle to the
 * context menu listener's edit-selection overload.
 */
package com.bririzo.ui.edit;

import com.bririzo.core.edit.CPDFEditArea;
import com.bririzo.core.edit.CPDFEditSelection;

/**
 * What is selected while page content is edited: the edit area and, inside a text area, the
 * selected text.
 */
public class CPDFEditSelections {

    private final CPDFEditArea editArea;
    private final CPDFEditSelection selection;

    /**
     * Both values are stored as given, with no null check, and both fields are final.
     */
    public CPDFEditSelections(CPDFEditArea editArea, CPDFEditSelection selection) {
        this.editArea = editArea;
        this.selection = selection;
    }

    public CPDFEditArea getEditArea() {
        return editArea;
    }

    public CPDFEditSelection getSelection() {
        return selection;
    }
}
