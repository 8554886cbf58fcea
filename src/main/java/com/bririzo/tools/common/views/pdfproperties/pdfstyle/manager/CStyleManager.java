/*
 * Bridges the style dialog and the page editor. getStyle fills a CAnnotStyle from the current
 * image area or text selection. setAnnotStyleFragmentListener makes applyStyle the dialog's change
 * listener, so each drag writes values back. Every call asks the provider afresh for the selection
 * and page view, so no state is cached between reads and writes.
 */
package com.bririzo.tools.common.views.pdfproperties.pdfstyle.manager;

import com.bririzo.core.edit.CPDFEditArea;
import com.bririzo.core.edit.CPDFEditCharPlace;
import com.bririzo.core.edit.CPDFEditImageArea;
import com.bririzo.core.edit.CPDFEditSelection;
import com.bririzo.core.edit.CPDFEditTextArea;
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CAnnotStyle;
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleDialogFragment;
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleType;
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.manager.provider.CEditSelectionsProvider;
import com.bririzo.ui.edit.CPDFEditSelections;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * Reads the style of what is being edited (the selected image area, or the selected text) and
 * writes each change the style dialog makes back into the page.
 */
public class CStyleManager {

    private final CEditSelectionsProvider provider;

    public CStyleManager(CEditSelectionsProvider provider) {
        this.provider = provider;
    }

    public CStyleManager(CPDFEditSelections editSelections, CPDFPageView pageView) {
        this(new CEditSelectionsProvider(editSelections, pageView));
    }

    public CAnnotStyle getStyle(CStyleType type) {
        CAnnotStyle style = new CAnnotStyle(type);
        if (type == CStyleType.EDIT_IMAGE) {
            CPDFEditImageArea area = imageArea();
            if (area != null) {
                // Transparency arrives as a float and is rounded for the integer seek bar: 127.6
                // becomes 128.
                style.setOpacity(Math.round(area.getTransparency()));
            }
        } else if (type == CStyleType.EDIT_TEXT) {
            CPDFEditTextArea area = textArea();
            CPDFEditSelection selection = selection();
            // Without a text area or a selection, the style keeps its defaults of 12, black and
            // 255.
            if (area != null && selection != null) {
                // The selection's begin and end places bound every range query below.
                CPDFEditCharPlace begin = selection.getBeginPlace();
                CPDFEditCharPlace end = selection.getEndPlace();
                style.setFontSize(area.getFontSizeByRange(begin, end));
                style.setColor(area.getColorByRange(begin, end));
                style.setOpacity(Math.round(area.getTransparancyByRange(begin, end)));
            }
        }
        return style;
    }

    /** The dialog's changes are applied to the page as they are made. */
    public void setAnnotStyleFragmentListener(CStyleDialogFragment fragment) {
        // Each seek bar change calls applyStyle with the whole current style.
        fragment.setStyleChangeListener(this::applyStyle);
    }

    /** Keeps what is edited visible above the dialog. */
    public void setDialogHeightCallback(CStyleDialogFragment fragment, ReaderView readerView) {
        // Any reported height redraws every child of the reader view; a null readerView makes the
        // callback do nothing.
        fragment.setDialogHeightCallback(height -> {
            if (readerView != null) {
                readerView.invalidateAllChildren();
            }
        });
    }

    private void applyStyle(CAnnotStyle style) {
        CPDFPageView pageView = provider.getPageView();
        if (style.getType() == CStyleType.EDIT_IMAGE) {
            if (pageView != null) {
                // For images only the opacity is applied, passed as a float through
                // operateEditImageArea with TRANCPARENCY.
                pageView.operateEditImageArea(CPDFPageView.EditImageFuncType.TRANCPARENCY, (float) style.getOpacity());
            }
        } else if (style.getType() == CStyleType.EDIT_TEXT) {
            CPDFEditTextArea area = textArea();
            CPDFEditSelection selection = selection();
            if (area != null && selection != null) {
                // All three values are written over the selection on every change, even those the
                // drag did not alter.
                area.setCharsTransparancy(selection.getBeginPlace(), selection.getEndPlace(), style.getOpacity());
                area.setCharsFontSize(selection.getBeginPlace(), selection.getEndPlace(), style.getFontSize());
                area.setCharsFontColor(selection.getBeginPlace(), selection.getEndPlace(), style.getColor());
            }
            // Asks the parent view to refresh this page by number; it runs even when no area or
            // selection was found.
            if (pageView != null && pageView.getParentView() != null) {
                pageView.getParentView().invalidateChildAp(pageView.getPageNum());
            }
        }
    }

    private CPDFEditImageArea imageArea() {
        CPDFPageView pageView = provider.getPageView();
        return pageView == null ? null : pageView.getSelectedEditImageArea();
    }

    private CPDFEditTextArea textArea() {
        CPDFEditSelections selections = provider.getEditSelections();
        CPDFEditArea area = selections == null ? null : selections.getEditArea();
        // An image edit area or none yields null, leaving the text branches inactive.
        return area instanceof CPDFEditTextArea ? (CPDFEditTextArea) area : null;
    }

    private CPDFEditSelection selection() {
        CPDFEditSelections selections = provider.getEditSelections();
        return selections == null ? null : selections.getSelection();
    }
}
