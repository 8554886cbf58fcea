/*
 * Default form field behaviour, used directly for widget types the page view has no implementation
 * of its own for. checkFocusType and canEditWidget read the reader's touch mode, focused type and
 * view mode to tell filling in from field editing. In editing, a tap inside a focusable field
 * focuses it and opens the reader's context menu; a tap elsewhere clears focus. onAnnotAttrChange
 * rebuilds the field's appearance, marks it dirty and redraws it.
 */
package com.bririzo.ui.proxy.form;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFWidget;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * Base of the form field implementations: whether a tap fills the field in or edits the field
 * itself, focus, the field's context menu, and writing a changed value into the page.
 */
public class CPDFWidgetDefaultImpl extends CPDFBaseAnnotImpl<CPDFWidget> {

    /** The field's value changed since the page was last saved or drawn. */
    protected boolean isDirty;
    /**
     * Changed only through setFocused; the edit-mode tap handler sets it on every tap it gets.
     */
    private boolean focused;

    /** FORM_EDIT while the reader adds form fields, else FORM_FILL. */
    public CPDFReaderView.CheckFocusType checkFocusType() {
        if (readerView instanceof CPDFReaderView) {
            CPDFReaderView reader = (CPDFReaderView) readerView;
            if (reader.getTouchMode() == CPDFReaderView.TouchMode.ADD_ANNOT
                    && reader.getCurrentFocusedType() == CPDFAnnotation.Type.WIDGET) {
                return CPDFReaderView.CheckFocusType.FORM_EDIT;
            }
        }
        return CPDFReaderView.CheckFocusType.FORM_FILL;
    }

    /** Fields are edited (moved, deleted) only while the reader is annotating. */
    public boolean canEditWidget() {
        // Without a CPDFReaderView there is no view mode to check, so fields are never editable.
        return readerView instanceof CPDFReaderView
                && ((CPDFReaderView) readerView).getViewMode() != CPDFReaderView.ViewMode.VIEW;
    }

    /** A tap may focus the field when it is still on its page and not read-only. */
    public boolean checkFocusable() {
        CPDFWidget widget = onGetAnnotation();
        // A field taken off its page or marked read-only can't take focus, so a tap on it only
        // clears focus.
        return widget != null && widget.isValid() && !widget.isReadOnly();
    }

    /** A tap on the field while editing fields: it is focused and its context menu shows. */
    protected boolean onSingleTapUpForEditMode(float x, float y) {
        // A tap outside also unfocuses this field, so tapping elsewhere on the page drops the
        // focus.
        if (area != null && area.contains(x, y) && checkFocusable()) {
            setFocused(true);
            showContextMenu(readerView, pageView, area);
        } else {
            setFocused(false);
        }
        return isFocused();
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    /** Shows the reader's context menu for this field over its area. */
    public void showContextMenu(ReaderView readerView, PageView pageView, RectF area) {
        if (readerView instanceof CPDFReaderView && pageView instanceof CPDFPageView) {
            IContextMenuShowListener listener = ((CPDFReaderView) readerView).getContextMenuShowListener();
            if (listener != null) {
                listener.showContextMenu((CPDFPageView) pageView, this, area, IContextMenuShowListener.ContextMenuType.Edit);
            }
        }
    }

    /** The field's value changed: its appearance is rebuilt and the page redrawn. */
    public void onAnnotAttrChange() {
        CPDFWidget widget = onGetAnnotation();
        if (widget != null && widget.isValid()) {
            // An invalid field skips the appearance rebuild but is still marked dirty and
            // refreshed.
            widget.updateAp();
        }
        isDirty = true;
        refresh();
    }
}
