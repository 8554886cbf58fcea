package com.bririzo.core.annotation.form;

import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;
import com.bririzo.core.annotation.CPDFTextAttribute;
import com.bririzo.core.utils.ColorUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class for CPDF forms item.
 */
public abstract class CPDFWidgetItems extends CPDFWidget {

    /**
     * Constructs a CPDFWidgetItems with the specified native pointer and widget type.
     *
     * @param nativePtr  The native pointer.
     * @param widgetType The type of widget.
     */
    public CPDFWidgetItems(long nativePtr, WidgetType widgetType) {
        super(nativePtr, widgetType);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        attr.applyAnnotationAttr(this);
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new TPDFWidgetItemsAttr(this);
    }

    /**
     * Checks whether the widget is a list box that allows multiple selection.
     * true if the widget is a multi-select list box, false otherwise.
     */
    public boolean isMultiSelectListBox(){
        if(!isValid()) return false;
        return nativeIsMultiSelectListBox(annotPtr);
    }

    /**
     * Resets the widget.
     * true if the widget is successfully reset, false otherwise.
     */
    @Override
    public boolean resetForm() {
        if(!isValid()) return false;
        return nativeResetForm(annotPtr);
    }

    /**
     * Loads and returns an array of CPDFWidgetItem for the widget.
     *
     * @return An array of CPDFWidgetItem, or null if the widget is not valid.
     */
    public CPDFWidgetItem[] getOptions() {
        if(!isValid()) return null;
        return nativeLoadWidgetItems(annotPtr);
    }

    /**
     * Sets the options (items) for the widget.
     * true if the options are successfully set, false otherwise.
     */
    public boolean setOptionItems(CPDFWidgetItem[] items) {
        return setOptionItems(items, null);
    }

    /**
     * Sets the options (items) for the widget.
     * true if the options are successfully set, false otherwise.
     */
    public boolean setOptionItems(CPDFWidgetItem[] items, int[] selectedIndex) {
        // The listener fires only when the items or the selection differ from the current state,
        // and it fires before anything is validated or applied.
        if (!Arrays.equals(items, getOptions()) || !Arrays.equals(selectedIndex, getSelectedIndexes())) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        // A null array clears every option, and the check below then makes the call return false.
        if(items == null ) clearAllOptions();
        // The check rejects an empty array, null entries, null text and duplicate text. On
        // rejection the existing options are left as they were, apart from the null case above.
        if (!isValid() || !checkOptionItems(items)) return false;
        // All options are cleared first so that the new items are inserted at indexes 0 to n-1 in
        // array order.
        clearAllOptions();
        for (int i = 0; i < items.length; i++) {
            nativeAddOptionItem(annotPtr, i, items[i].value, items[i].text);
        }
        if (selectedIndex == null || selectedIndex.length == 0) return true;
        // Only the first selected index is applied. If it is out of range the call returns false,
        // but the new options are already in place.
        if(selectedIndex[0] >= items.length) return false;
        nativeSelectItem(annotPtr, selectedIndex[0]);
        return true;
    }

    /**
     * Checks the validity of an array of CPDFWidgetItem for the widget.
     *
     * @return true if the array is valid and contains unique items, false otherwise.
     */
    private boolean checkOptionItems(CPDFWidgetItem[] items) {
        boolean result = false;
        if (items == null || items.length == 0) return false;
        Set<String> set = new HashSet<>();
        for (CPDFWidgetItem item : items) {
            if (item == null) return false;
            if (item.text == null) return false;
            set.add(item.text);
        }
        if (items.length == set.size()) result = true;
        return result;
    }

    /**
     * Clears all options (items) from the widget.
     */
    private void clearAllOptions() {
        // The count is taken once, and index 0 is removed each time because every removal shifts
        // the rest down. For 3 items, index 0 is removed three times.
        CPDFWidgetItem[] items = getOptions();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                removeOptionByIndex(0);
            }
        }
    }

    /**
     * Retrieves the number of options (items) associated with the widget.
     *
     * @return The number of options.
     */
    public int getItemCount() {
        if(!isValid()) return 0;
        return nativeGetItemCount(annotPtr);
    }

    /**
     * Returns the CPDFWidgetItem at the specified index for the widget.
     *
     * @param index The index of the widget item to retrieve.
     * @return The CPDFWidgetItem at the specified index, or null if the index is out of range or the widget is not valid.
     */
    public CPDFWidgetItem getOptionByIndex(int index) {
        if(!isValid() || index < 0 || index >= getItemCount()) return null;
        return nativeGetItemByIndex(annotPtr, index);
    }

    /**
     * Adds an option (item) to the widget.
     *
     * @param index The index at which the option should be inserted.
     * @param value The value associated with the option.
     * @param text  The display text of the option.
     * true if the option is successfully added, false otherwise.
     */
    private boolean addOptionItem(int index, String value, String text) {
        if (!isValid() || TextUtils.isEmpty(value) || TextUtils.isEmpty(text)) return false;
        return nativeAddOptionItem(annotPtr, index, value, text);
    }

    /**
     * Removes the option (item) at the specified index from the widget.
     *
     * @param index The index of the option to remove.
     * true if the option is successfully removed, false otherwise.
     */
    private boolean removeOptionByIndex(int index) {
        if(!isValid() || index < 0 || index >= getItemCount()) return false;
        return nativeRemoveOptionItem(annotPtr, index);
    }

    /**
     * Sets the selected items for the widget by their indexes.
     * true if the selected items are successfully set, false otherwise.
     */
    public boolean setSelectedIndexes(int[] indexes) {
        if (!isValid() || indexes == null || indexes.length == 0) return false;
        // Only indexes[0] is applied, and any further entries are ignored.
        if (indexes[0] >= getItemCount()) return false;
        int[] selectedIndex = getSelectedIndexes();
        // getSelectedIndexes returns either null or a single index. The listener fires when
        // nothing was selected or when the first index changes.
        if (selectedIndex == null || (selectedIndex.length > 0 && selectedIndex[0] != indexes[0])) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        return nativeSelectItem(annotPtr, indexes[0]);
    }

    /**
     * Retrieves the indexes of the selected items for the widget.
     *
     * @return An array of integers representing the indexes of the selected items, or null if no items are selected.
     */
    public int[] getSelectedIndexes() {
        // The result holds at most one index, found by matching the native selected item's text
        // against the options; the first match wins. It returns null when the widget is invalid,
        // has no options, has no selection, or the text has no match.
        if(!isValid()) return null;
        CPDFWidgetItem[] items = getOptions();
        if(items == null) return null;
        CPDFWidgetItem selectedItem = nativeGetSelectedItem(annotPtr);
        if(selectedItem == null || selectedItem.text == null) return null;
        for (int i = 0; i < items.length; i++){
            if(items[i].text == null){
                continue;
            }
            if(items[i].text.equals(selectedItem.text)){
                return new int[]{i};
            }
        }
        return null;
    }

    /**
     * Retrieves the text property of the widget.
     *
     * @return The CPDFTextAttribute, or null if the widget is not valid.
     */
    public CPDFTextAttribute getTextProperty() {
        if(!isValid()) return null;
        return nativeGetTextProperty(annotPtr);
    }

    /**
     * Retrieves the font size of the widget.
     *
     * @return The font size, or 10 if the widget is not valid.
     */
    public float getFontSize() {
        if(!isValid()) return 10;
        return nativeGetFontSize(annotPtr);
    }

    /**
     * Retrieves the font name of the widget.
     *
     * @return The font name, or null if the widget is not valid.
     */
    public String getFontName() {
        if(!isValid()) return null;
        return nativeGetFontName(annotPtr);
    }

    /**
     * Retrieves the font color of the widget.
     *
     * @return The font color as an integer, or 0 if the widget is not valid.
     */
    public int getFontColor() {
        if(!isValid()) return 0;
        float[] rgb = nativeGetFontRGBColor(annotPtr);
        return ColorUtils.parseColor(rgb);
    }

    /**
     * Sets the font size for the widget.
     *
     * @param size The font size to set.
     * true if the font size is successfully set, false otherwise.
     */
    public boolean setFontSize(float size) {
        if(!isValid() || size <= 0) return false;
        return nativeSetFontSize(annotPtr, size);
    }

    /**
     * Sets the font name for the widget.
     *
     * @param fontName The font name to set.
     * true if the font name is successfully set, false otherwise.
     */
    public boolean setFontName(String fontName) {
        if(!isValid() || TextUtils.isEmpty(fontName)) return false;
        return nativeSetFontName(annotPtr, fontName);
    }

    /**
     * Sets the font color for the widget.
     *
     * @param color The integer representing the color value (ARGB format).
     * true if the font color is successfully set, false otherwise.
     */
    public boolean setFontColor(int color) {
        if(!isValid()) return false;
        float[] rgb = ColorUtils.toFloatArray(color);
        // Only the first three components of the converted array are passed on, as red, green and
        // blue.
        return nativeSetFontRGBColor(annotPtr, rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Undo/redo attributes for CPDFWidgetItems.
     */
    public static class TPDFWidgetItemsAttr extends CPDFAnnotationUndoAttr {

        /**
         * This is a snapshot for undo/redo. Arrays.copyOf copies the array but not the item
         * objects. An empty option list or an empty selection is stored as null.
         */
        private final RectF area = new RectF();
        private CPDFWidgetItem[] tWidgetItems = null;
        private int[] selectedIndexes = null;

        /**
         * Constructor for TPDFWidgetItemsAttr.
         *
         * @param tPDFWidgetItems The CPDFWidgetItems object to extract attributes from.
         */
        public TPDFWidgetItemsAttr(CPDFWidgetItems tPDFWidgetItems) {
            super(tPDFWidgetItems);
            area.set(tPDFWidgetItems.getRect());
            CPDFWidgetItem[] items = tPDFWidgetItems.getOptions();
            if (items != null && items.length > 0) {
                this.tWidgetItems = Arrays.copyOf(items, items.length, CPDFWidgetItem[].class);
            }
            int[] selectedIndex = tPDFWidgetItems.getSelectedIndexes();
            if (selectedIndex != null && selectedIndex.length > 0) {
                this.selectedIndexes = Arrays.copyOf(selectedIndex, selectedIndex.length);
            }
        }

        @Override
        public void applyAnnotationAttr(CPDFAnnotation annotation) {
            if (annotation instanceof CPDFWidgetItems) {
                CPDFWidgetItems tPDFWidget = ((CPDFWidgetItems) annotation);
                // Listening is turned off so that restoring a snapshot is not reported as a new
                // change. It is turned back on after the options are restored.
                tPDFWidget.setNeedListen(false);
                super.applyAnnotationAttr(annotation);
                tPDFWidget.setRect(area);
                // A null item array clears every option on the widget, which restores an empty
                // list.
                tPDFWidget.setOptionItems(this.tWidgetItems, this.selectedIndexes);
                tPDFWidget.setNeedListen(true);
            }
        }
    }

    private native boolean nativeResetForm(long nativePtr);

    private native boolean nativeIsMultiSelectListBox(long nativePtr);

    private native CPDFWidgetItem[] nativeLoadWidgetItems(long nativePtr);

    private native boolean nativeAddOptionItem(long nativePtr, int index, String value, String text);

    private native boolean nativeRemoveOptionItem(long nativePtr, int index);

    private native boolean nativeSelectItem(long nativePtr, int index);

    private native int nativeGetItemCount(long nativePtr);

    private native CPDFWidgetItem nativeGetSelectedItem(long nativePtr);

    private native CPDFWidgetItem nativeGetItemByIndex(long nativePtr, int index);

    private native CPDFTextAttribute nativeGetTextProperty(long nativePtr);

    private native float nativeGetFontSize(long nativePtr);

    private native String nativeGetFontName(long nativePtr);

    private native float[] nativeGetFontRGBColor(long nativePtr);

    private native boolean nativeSetFontSize(long nativePtr, float size);

    private native boolean nativeSetFontName(long nativePtr, String fontName);

    private native boolean nativeSetFontRGBColor(long nativePtr, float r, float g, float b);
}
