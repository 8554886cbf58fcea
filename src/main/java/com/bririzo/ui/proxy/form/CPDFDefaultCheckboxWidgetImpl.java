/*
 * Toggles a checkbox on a tap inside its area, except when the reader is adding an annotation of
 * this same annotation type and form type; in that case the default widget handling takes the tap.
 * Unlike the focus-type checkbox proxy, the choice depends on the reader's touch mode and focused
 * types.
 */
package com.bririzo.ui.proxy.form;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFCheckboxWidget;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * Proxy for form checkbox (CheckBox) widget.
 */
public class CPDFDefaultCheckboxWidgetImpl extends CPDFWidgetDefaultImpl {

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
        if (area != null && area.contains(x, y)){
            // A widget that cannot take focus rejects the tap before any state changes.
            if (!checkFocusable()){
                return false;
            }
            if (this.checkboxWidget != null && this.readerView != null && this.readerView instanceof CPDFReaderView){
                CPDFReaderView reader = (CPDFReaderView) this.readerView;
                // The tap counts as editing only when all three conditions match this widget; any
                // other inside tap is a fill action.
                if (reader.getTouchMode() == CPDFReaderView.TouchMode.ADD_ANNOT
                        && reader.getCurrentFocusedType() == this.checkboxWidget.getType()
                        && reader.getCurrentFocusedFormType() == this.checkboxWidget.getWidgetType()){
                    return super.onSingleTapUp(x,y);
                }
            }
            if (this.checkboxWidget != null && this.checkboxWidget.isValid() && pageView != null) {
                checkboxWidget.setChecked(!checkboxWidget.isChecked());
                // Regenerating the appearance and setting isDirty make the new state show on the
                // next draw.
                this.checkboxWidget.updateAp();
                isDirty = true;
                pageView.invalidate();
            }
            // An inside tap is consumed even when the widget is invalid and nothing was toggled.
            return true;
        }
        return false;
    }

}
