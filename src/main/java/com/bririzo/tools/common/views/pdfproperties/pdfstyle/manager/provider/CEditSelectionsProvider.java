/*
 * Holds the edit selections and page view fixed at construction. The style manager asks it for
 * them on every read and write. Either reference may be null; the manager checks both.
 */
package com.bririzo.tools.common.views.pdfproperties.pdfstyle.manager.provider;

import com.bririzo.ui.edit.CPDFEditSelections;
import com.bririzo.ui.reader.CPDFPageView;

/**
 * Where a style manager finds what it edits: the text selection, and the page view (whose
 * selected image area the image style edits).
 */
public class CEditSelectionsProvider {

    private final CPDFEditSelections editSelections;
    private final CPDFPageView pageView;

    public CEditSelectionsProvider(CPDFEditSelections editSelections, CPDFPageView pageView) {
        this.editSelections = editSelections;
        this.pageView = pageView;
    }

    public CPDFEditSelections getEditSelections() {
        return editSelections;
    }

    public CPDFPageView getPageView() {
        return pageView;
    }
}
