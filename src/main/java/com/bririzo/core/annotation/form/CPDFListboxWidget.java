/*
 * Fixes the widget type to ListBox; item handling comes from CPDFWidgetItems, and the private
 * constructor takes the engine's pointer.
 */
package com.bririzo.core.annotation.form;

/** Listbox form field; its items come from CPDFWidgetItems. */
public class CPDFListboxWidget extends CPDFWidgetItems {

    private CPDFListboxWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_ListBox);
    }
}
