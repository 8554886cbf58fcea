/*
 * Flips a radio button's checked state on a tap inside its area, except when the reader is in
 * add-annotation mode focused on this annotation type and form type, where the default widget
 * handling takes the tap. The toggle is setChecked(!isChecked()), so a second tap on the same
 * button unchecks it.
 */
package com.bririzo.ui.proxy.form;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFRadiobuttonWidget;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * Proxy for form radio button (RadioButton) widget.
 */
public class CPDFDefaultRadiobuttonWidgetImpl extends CPDFWidgetDefaultImpl {

    private CPDFRadiobuttonWidget radiobuttonWidget;

    @Override
    public CPDFRadiobuttonWidget onGetAnnotation() {
        return radiobuttonWidget;
    }

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        super.onInit(readerView, pageView, page, annot);
        this.radiobuttonWidget = (CPDFRadiobuttonWidget) annot;
    }

    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (area != null && area.contains(x, y)){
            // Focusability is checked before any mode test, so a button that cannot take focus
            // returns false in every mode.
            if (!checkFocusable()){
                return false;
            }
            if (this.radiobuttonWidget != null && this.readerView != null && this.readerView instanceof CPDFReaderView){
                CPDFReaderView reader = (CPDFReaderView) this.readerView;
                // All three conditions must match this button for the tap to go to the default
                // handling.
                if (reader.getTouchMode() == CPDFReaderView.TouchMode.ADD_ANNOT
                        && reader.getCurrentFocusedType() == this.radiobuttonWidget.getType()
                        && reader.getCurrentFocusedFormType() == this.radiobuttonWidget.getWidgetType()){
                    return super.onSingleTapUp(x,y);
                }
            }
            if (this.radiobuttonWidget != null && this.radiobuttonWidget.isValid() && pageView != null) {
                // The state change applies only to a valid widget with a page view; the appearance
                // is then rebuilt and the proxy marked dirty before the redraw.
                radiobuttonWidget.setChecked(!radiobuttonWidget.isChecked());
                this.radiobuttonWidget.updateAp();
                isDirty = true;
                pageView.invalidate();
            }
            // Any inside tap returns true, whether or not the state changed.
            return true;
        }
        return false;
    }

}
