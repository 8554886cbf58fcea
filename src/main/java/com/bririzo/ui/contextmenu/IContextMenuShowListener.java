/*
 * Three overloads carry what the menu acts on: a page rectangle alone, an annotation proxy with
 * its area, or edit selections with their rectangle. The ContextMenuType tells the host which menu
 * to build.
 */
package com.bririzo.ui.contextmenu;

import android.graphics.RectF;

import com.bririzo.ui.edit.CPDFEditSelections;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;

/**
 * What the reader view asks of its host's context menus: show one for a page area, an
 * annotation, or an edit selection, and dismiss it.
 */
public interface IContextMenuShowListener {

    enum ContextMenuType {
        SelectText,
        LongPress,
        EditLongPress,
        ScreenShot,
        Create,
        Edit,
        FreeTextEdit,
        EditTextArea,
        EditImageArea,
        EditSelectText,
        EditText,
        CropImageArea,
        SearchReplace
    }

    void showContextMenu(CPDFPageView pageView, ContextMenuType contextMenuType, RectF rectF);

    /**
     * CPDFBaseAnnotImpl.onSingleTapUp calls this with type Edit and the annotation's area in
     * unzoomed page view units.
     */
    void showContextMenu(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, RectF annotationRectF, ContextMenuType type);

    void showContextMenu(CPDFPageView pageView, ContextMenuType editSelectType, RectF rectF, CPDFEditSelections cpdfEditSelections);

    void dismissContextMenu();
}
