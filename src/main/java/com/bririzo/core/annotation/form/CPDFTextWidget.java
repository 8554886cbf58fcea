/*
 * Wraps a native text-field form widget and keeps Java copies of its text, font, color, alignment,
 * multi-line, password and date-field state, so most getters avoid a native call. The private
 * constructor fills these copies through readCache when the handle is valid, and resetForm fills
 * them again after a native reset. Each setter first checks validity. When the new value differs
 * from the cached one and needListener is set, it notifies the listener before the native write,
 * and it updates the cache only if that write succeeds. TPDFTextWidgetAttr takes a snapshot of
 * these values and the bounding box, then writes them back with notifications off.
 */
package com.bririzo.core.annotation.form;

import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFAnnotationUndoAttr;
import com.bririzo.core.annotation.CPDFTextAlignment;
import com.bririzo.core.utils.ColorUtils;

/**
 * CPDFTextWidget
 *
 */
public class CPDFTextWidget extends CPDFWidget {
    /**
     * Cached copies of the native field state. The constructor fills them and resetForm reads them
     * again; the setters update them only after a successful native write.
     */
    private String text;
    private boolean isMultiLine;
    private boolean isPassword;
    private String  fontName;
    private float fontSize;
    private int color;
    private CPDFTextAlignment alignment;
    private TextFiledSpecial textFiledSpecial;
    private native String nativeGetText(long annotPtr);
    private native boolean nativeSetText(long annotPtr, String text);
    private native String nativeGetFontName(long annotPtr);
    private native boolean nativeSetFontName(long annotPtr, String name);
    private native float nativeGetFontSize(long annotPtr);
    private native boolean nativeSetFontSize(long annotPtr, float fontSize);
    private native float[] nativeGetFontRGBColor(long annotPtr);
    private native boolean nativeSetFontRGBColor(long annotPtr, float r, float g, float b);
    private native boolean nativeSetJustification(long annotPtr, int justification);
    private native int nativeGetJustification(long annotPtr);
    private native boolean nativeIsMultiLine(long annotPtr);
    private native boolean nativeSetMultiLine(long annotPtr, boolean multiline);
    private native boolean nativeIsPassword(long annotPtr);
    private native int nativeGetTextFieldSpecail(long annotPtr);
    private native boolean nativeSetTextFieldSpecial(long annotPtr, boolean isDateField);
    private native boolean nativeResetForm(long annotPtr);

    /**
     * The special field type of CPDFTextWidget(Normal, Date).
     */
    public enum TextFiledSpecial {
        /** normal */
        TextField_Normal(0),
        /** date field */
        TextField_Date(1);
        /**
         * Numeric code exchanged with the native layer; valueOf turns a native code back into a
         * constant.
         */
        public final int id;

        TextFiledSpecial(int id) {
            this.id = id;
        }

        /**
         * Linear scan over the constants; any code other than 0 or 1 falls back to
         * TextField_Normal, e.g. 7 gives TextField_Normal.
         */
        public static TextFiledSpecial valueOf(int id) {
            for (TextFiledSpecial type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return TextField_Normal;
        }
    }

    /**
     * When the handle is invalid, readCache is skipped, so reference fields stay null and numeric
     * fields stay zero; the lazy null and zero checks in the getters cover that state.
     */
    private CPDFTextWidget(long annotPtr) {
        super(annotPtr, WidgetType.Widget_TextField);
        if (isValid()) {
            readCache();
        }
    }

    /**
     * Null text and font name become empty strings, so the cached values are non-null after a
     * read; color is built by ColorUtils.parseColor from the native float RGB array.
     */
    private void readCache() {
        text = nativeGetText(annotPtr);
        if (text == null) {
            text = "";
        }
        isMultiLine = nativeIsMultiLine(annotPtr);
        isPassword = nativeIsPassword(annotPtr);
        fontName = nativeGetFontName(annotPtr);
        if (fontName == null) {
            fontName = "";
        }
        fontSize = nativeGetFontSize(annotPtr);
        color = ColorUtils.parseColor(nativeGetFontRGBColor(annotPtr));
        alignment = CPDFTextAlignment.valueOf(nativeGetJustification(annotPtr));
        textFiledSpecial = TextFiledSpecial.valueOf(nativeGetTextFieldSpecail(annotPtr));
    }

    /**
     * Get the text content.
     * @return the text content
     */
    public String getText() {
        if (!isValid()) {
            return null;
        }
        // The cache is null only if readCache never ran; this lazy read does not turn a null
        // native result into an empty string, so it can still return null.
        if (text == null) {
            text = nativeGetText(annotPtr);
        }
        return text;
    }

    /**
     * Set a text content.
     * @param text a text content
     */
    public boolean setText(String text) {
        if (!isValid()) {
            return false;
        }
        // A null or empty argument becomes an empty string, so passing null clears the field
        // instead of throwing.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // The comparison is against the cached text, so writing the same text again still calls
        // the native write but sends no notification; the listener runs before the write, whatever
        // its result.
        if (!text.equals(this.text)) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetText(annotPtr, text);
        if (ret) {
            this.text = text;
        }
        return ret;
    }

    /**
     * Gets the content font name.
     * @return the font name
     */
    public String getFontName() {
        if (!isValid()) {
            return null;
        }
        if (fontName == null) {
            fontName = nativeGetFontName(annotPtr);
        }
        return fontName;
    }

    /**
     * Sets the content font name.
     * @param fontName a valid font name
     */
    public boolean setFontName(String fontName) {
        // A null or empty font name returns false before any notification or native call.
        if (!isValid() || TextUtils.isEmpty(fontName)) {
            return false;
        }
        if (!fontName.equals(this.fontName) ) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetFontName(annotPtr, fontName);
        if (ret) {
            this.fontName = fontName;
        }
        return ret;
    }

    /**
     * Get the font size of the content.
     * @return the font size
     */
    public float getFontSize() {
        if (!isValid()) {
            // An invalid widget reports a size of 10 rather than zero.
            return 10F;
        }
        // A cached size of zero or below triggers a native re-read, so a field whose native size
        // is 0 is queried on every call.
        if (fontSize <= 0F) {
            fontSize = nativeGetFontSize(annotPtr);
        }
        return fontSize;
    }

    /**
     * Sets the content font size.
     * @param fontSize the font size
     */
    public boolean setFontSize(float fontSize) {
        // Sizes of zero or below are rejected before any notification or native write.
        if (!isValid() || fontSize <= 0F) {
            return false;
        }
        if (Float.compare(fontSize, this.fontSize) != 0) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetFontSize(annotPtr, fontSize);
        if (ret) {
            this.fontSize = fontSize;
        }
        return ret;
    }

    /**
     * Get the text color of the content.
     * @return font color
     */
    public int getFontColor() {
        if (!isValid()) {
            return 0;
        }
        return color;
    }

    /**
     * Set the text color of the content.
     * @param color the font color
     */
    public boolean setFontColor(int color) {
        if (!isValid()) {
            return false;
        }
        // Only the first three components of the converted array go to the native setter, as red,
        // green and blue.
        float[] colors = ColorUtils.toFloatArray(color);
        if (color != this.color) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetFontRGBColor(annotPtr, colors[0], colors[1], colors[2]);
        if (ret) {
            // The cache is reloaded from the native color rather than taken from the argument, so
            // it holds what the native layer stored.
            this.color = ColorUtils.parseColor(nativeGetFontRGBColor(annotPtr));
        }
        return ret;
    }

    /**
     * Gets the text alignment of the content.
     * @return the text alignment
     */
    public CPDFTextAlignment getTextAlignment() {
        if (!isValid()) {
            return CPDFTextAlignment.ALIGNMENT_UNKNOWN;
        }
        if (alignment == null) {
            alignment = CPDFTextAlignment.valueOf(nativeGetJustification(annotPtr));
        }
        return alignment;
    }

    /**
     * Set the text alignment of the content.
     * @param alignment text alignment
     */
    public boolean setTextAlignment(CPDFTextAlignment alignment) {
        if (!isValid()) {
            return false;
        }
        // The alignment must be non-null, because its id is read for the native call.
        if (alignment != this.alignment) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetJustification(annotPtr, alignment.id);
        if (ret) {
            this.alignment = alignment;
        }
        return ret;
    }

    /**
     * Gets whether it can be multi-line text.
     * @return true, is multi-line text; false is single-line text
     */
    public boolean isMultiLine() {
        if (!isValid()) {
            return false;
        }
        return isMultiLine;
    }

    /**
     * Sets whether it can be multi-line text.
     * @param isMultiLine true, is multi-line text; false is single-line text
     */
    public boolean setMultiLine(boolean isMultiLine) {
        if (!isValid()) {
            return false;
        }
        if (isMultiLine != this.isMultiLine) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetMultiLine(annotPtr, isMultiLine);
        if (ret) {
            this.isMultiLine = isMultiLine;
        }
        return ret;
    }

    /**
     * Gets whether it is a password.
     * @return true, is a password; false is not
     */
    public boolean isPassword() {
        if (!isValid()) {
            return false;
        }
        // There is no setter; the cached value changes only when readCache runs.
        return isPassword;
    }

    /**
     * Gets the special field type of the content
     * @return the special field type of the content
     */
    public TextFiledSpecial getTextFieldSpecial() {
        if (!isValid()) {
            return TextFiledSpecial.TextField_Normal;
        }
        if (textFiledSpecial == null) {
            textFiledSpecial = TextFiledSpecial.valueOf(nativeGetTextFieldSpecail(annotPtr));
        }
        return textFiledSpecial;
    }

    /**
     * Set the special field type of the content
     * @param isDateField true, is date field; false is not
     */
    public boolean setTextFieldSpecial(boolean isDateField) {
        if (!isValid()) {
            return false;
        }
        // The requested flag is compared with whether the cache currently says Date, e.g. a cached
        // Normal with isDateField true differs and triggers the notification.
        if (isDateField != (textFiledSpecial == TextFiledSpecial.TextField_Date)) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = nativeSetTextFieldSpecial(annotPtr, isDateField);
        if (ret) {
            this.textFiledSpecial = isDateField ? TextFiledSpecial.TextField_Date : TextFiledSpecial.TextField_Normal;
        }
        return ret;
    }

    @Override
    public boolean resetForm() {
        if (!isValid()) {
            return false;
        }
        // A successful native reset can change every property, so the whole cache is reloaded; on
        // failure the cache is left as it was.
        boolean ret = nativeResetForm(annotPtr);
        if (ret) {
            readCache();
        }
        return ret;
    }

    @Override
    public CPDFAnnotationUndoAttr getAnnotationAttr() {
        return new TPDFTextWidgetAttr(this);
    }

    @Override
    public void applyAnnotationAttr(CPDFAnnotationUndoAttr attr) {
        // Double dispatch: the attribute object does the work, and TPDFTextWidgetAttr ignores any
        // annotation that is not a CPDFTextWidget.
        attr.applyAnnotationAttr(this);
    }

    /**
     * Undo snapshot of a text widget's editable state and bounding box; the password flag is not
     * recorded because it has no setter.
     */
    public static class TPDFTextWidgetAttr extends CPDFAnnotationUndoAttr {

        private final RectF area = new RectF();
        private String text;
        private boolean isMultiLine;
        private String fontName;
        private float fontSize;
        private int color;
        private CPDFTextAlignment alignment;
        private TextFiledSpecial textFiledSpecial;

        /**
         * Values are read through the public getters, so a snapshot of an invalid widget holds
         * their defaults, such as null text and a size of 10.
         */
        public TPDFTextWidgetAttr(CPDFTextWidget widget) {
            super(widget);
            text = widget.getText();
            isMultiLine = widget.isMultiLine();
            fontName = widget.getFontName();
            fontSize = widget.getFontSize();
            color = widget.getFontColor();
            alignment = widget.getTextAlignment();
            textFiledSpecial = widget.getTextFieldSpecial();
            // The values are copied into a RectF owned by the snapshot, because getRect returns
            // the widget's live area object, which later setRect calls change.
            area.set(widget.getRect());
        }

        public void applyAnnotationAttr(CPDFAnnotation annot) {
            if (annot instanceof CPDFTextWidget) {
                CPDFTextWidget widget = (CPDFTextWidget) annot;
                // Notifications are switched off while values are replayed, so the restore raises
                // no change events, and they are switched back on at the end.
                widget.setNeedListen(false);
                super.applyAnnotationAttr(annot);
                widget.setText(text);
                widget.setMultiLine(isMultiLine);
                // Snapshot values that the setters reject, such as a null font name or a size of
                // zero or below, leave that property unchanged.
                widget.setFontName(fontName);
                widget.setFontSize(fontSize);
                widget.setFontColor(color);
                widget.setTextAlignment(alignment);
                widget.setTextFieldSpecial(textFiledSpecial == TextFiledSpecial.TextField_Date);
                widget.setRect(area);
                widget.setNeedListen(true);
            }
        }
    }
}
