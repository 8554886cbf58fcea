/*
 * Declares a callback contract for showing a context menu over a PDF page view, either from a text
 * selection or at a given rectangle, and for hiding it.
 */
package com.bririzo.ui.contextmenu;

import android.graphics.RectF;

import com.bririzo.ui.reader.CPDFPageView;

import selection.SelectionInfo;

public interface ITContextMenuShowListener {

    enum ContextMenuType {
        SelectText,
        LongPress,
        Create,
        Edit,
        FreeTextEdit
    }

    void showContextMenu(CPDFPageView pdfPageView, SelectionInfo selectInfo, RectF keepVisibleArea, ContextMenuType type);

    void hideContextMenu();

    void showContextMenuAt(CPDFPageView pdfPageView, ContextMenuType type, RectF rect);
}
