package com.bririzo.core.annotation.form;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Used for radio button, combo box, check box, list box value setting.
 *
 */
public class CPDFWidgetItem {

    /**
     * The value of widget value.
     */
    public String value;

    /**
     * The value of widget text.
     */
    public String text;


    /**
     * Creates a CPDFWidgetItem.
     *
     * @param value widget value
     * @param text widget text
     */
    public CPDFWidgetItem(String value, String text) {
        // Both fields are public and mutable. Changing one after the item is put in a hash-based
        // collection changes its hash code.
        this.value = value;
        this.text = text;
    }

    /**
     * Clones an CPDFWidgetItem with value and text values.
     */
    @NonNull
    @Override
    public CPDFWidgetItem clone() {
        // Builds a new item directly instead of using Object.clone. The strings are shared, which
        // is enough because they are immutable.
        return new CPDFWidgetItem(value, text);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CPDFWidgetItem that = (CPDFWidgetItem)obj;
            // Items are equal only when both value and text match, and a null equals a null.
            // hashCode uses the same two fields.
            return !Objects.equals(this.value, that.value)
                    || !Objects.equals(this.text, that.text) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, text);
    }
}
