/*
 * Handles taps on a checkbox widget according to the reader's focus type: in form-edit mode the
 * tap focuses the widget and shows its context menu, and in form-fill mode it toggles the checked
 * state. onInit must run first so the checkbox cast from the annotation is cached.
 */
package com.bririzo.ui.proxy.form;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFCheckboxWidget;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

public class CPDFCheckboxWidgetImpl extends CPDFWidgetDefaultImpl {

    private CPDFCheckboxWidget checkboxWidget;

    @Override
    public CPDFCheckboxWidget onGetAnnotation() {
        return checkboxWidget;
    }

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        super.onInit(readerView, pageView, page, annot);
        this.checkboxWidget = (CPDFCheckboxWidget) annot;
    }


    @Override
    public boolean onSingleTapUp(float x, float y) {
        // Taps outside area, and focus types other than these two, return false so another handler
        // can take them.
        if (area != null && area.contains(x, y)){
            CPDFReaderView.CheckFocusType m = checkFocusType();
            if (m == CPDFReaderView.CheckFocusType.FORM_EDIT) {
                if (checkboxWidget != null && readerView != null && readerView instanceof CPDFReaderView && canEditWidget()){
                    return onSingleTapUpForEditMode(x, y);
                }
            } else if (m == CPDFReaderView.CheckFocusType.FORM_FILL) {
                if (this.checkboxWidget != null && this.checkboxWidget.isValid() && pageView != null) {
                    // Each tap flips the current state; the attribute change is then reported and
                    // the page view redrawn.
                    checkboxWidget.setChecked(!checkboxWidget.isChecked());
                    onAnnotAttrChange();
                    pageView.invalidate();
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean onSingleTapUpForEditMode(float x, float y) {
        // Repeating the area check means a tap outside clears focus; the method returns the
        // resulting focus state, so a refused focus returns false.
        if (area != null && area.contains(x, y)){
            if (!checkFocusable()){
                return false;
            }
            setFocused(true);
            showContextMenu(readerView, pageView, area);
        }else {
            setFocused(false);
        }
        return isFocused();
    }
}
