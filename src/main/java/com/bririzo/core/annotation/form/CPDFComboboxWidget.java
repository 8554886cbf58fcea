/*
 * Fixes the widget type to ComboBox; item handling comes from CPDFWidgetItems, and the private
 * constructor takes the engine's pointer.
 */
package com.bririzo.core.annotation.form;

/** Combobox form field; its items come from CPDFWidgetItems. */
public class CPDFComboboxWidget extends CPDFWidgetItems {

    private CPDFComboboxWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_ComboBox);
    }
}
