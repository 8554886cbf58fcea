package com.bririzo.core.annotation.form;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.utils.ColorUtils;
import com.bririzo.core.utils.RectUtils;

/**
 * PDF form widget. Base class of the form field widgets
 * (push button, check box, radio button, text field, combo box,
 * list box, signature field and unknown).
 *
 */
public abstract class CPDFWidget extends CPDFAnnotation {

    /**
     * Used to set annotation access type
     */
    public interface Flags {
        /**
         * Read only.
         */
        int ReadOnly = 1;
        /**
         * Required field.
         */
        int Required = 2;
        /**
         * Does not export the field value.
         */
        int NoExport = 4;
        /**
         * Multiple lines of text are allowed in a field.
         */
        int Multiline = 1 << 12;
        /**
         * The text in a field is password content.
         */
        int Password = 1 << 13;
        /**
         * Radio buttons: a selected button is not toggled off.
         */
        int NoToggleToOff = 1 << 14;
        /**
         * Set when a group of radio buttons are treated as a collection and are mutually exclusive.
         */
        int Radio = 1 << 15;
        /**
         * The field is a pushbutton.
         */
        int Pushbutton = 1 << 16;
        /**
         * Set the combobox to allow for editable text in addition to the choices.
         */
        int Combo = 1 << 17;
        /** Allow the user to edit the text in the selected field. */
        int Edit = 1 << 18;
        /** Sort the items. */
        int Sort = 1 << 19;
        /** The field is a file selection field. */
        int FileSelect = 1 << 20;
        /**
         * Allow the user to specify multiple items.
         */
        int MultiSelect = 1 << 21;
        /** Don't spell check the specified field. */
        int DoNotSpellCheck = 1 << 22;
        /** Do not scroll content. */
        int DoNotScroll = 1 << 23;
        /** Display as a number of evenly spaced slots. */
        int Comb = 1 << 24;
        /** Allows rich text content. */
        int RichText = 1 << 25;
        /** Update immediately; once the selection is made. */
        int CommitOnSelCHange = 1 << 26;
        /** Switching on radio buttons selected at the same time. */
        int RadioInUnison = 1 << 25;
    }

    /**
     * All border styles of CPDFWidget use this
     */
    public enum BorderStyle {
        /** Solid rectangle. */
        BS_Solid(0),
        /** Dashed rectangle. */
        BS_Dashded(1),
        /** Simulated embossed rectangle. */
        BS_Beveled(2),
        /** Simulated engraved rectangle. */
        BS_Inset(3),
        /** Single line on the bottom. */
        BS_Underline(4);

        /**
         * Numeric code exchanged with the native layer.
         */
        public final int id;

        BorderStyle(int id) {
            this.id = id;
        }

        public static BorderStyle valueOf(int id) {
            for (BorderStyle type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            // Codes not listed here fall back to BS_Solid, so this never returns null.
            return BS_Solid;
        }
    }

    /**
     * All checkbox styles of CPDFWidget use this.
     */
    public enum CheckStyle {
        /** Check. */
        CK_Check(0),
        /** Circle. */
        CK_Circle(1),
        /** Cross. */
        CK_Cross(2),
        /** Diamond. */
        CK_Diamond(3),
        /** Square. */
        CK_Square(4),
        /** Star. */
        CK_Star(5);

        public final int id;

        CheckStyle(int id) {
            this.id = id;
        }

        public static CheckStyle valueOf(int id) {
            for (CheckStyle type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            // Codes not listed here fall back to CK_Check.
            return CK_Check;
        }
    }

    /**
     * All widget types of CPDFWidget use this.
     */
    public enum WidgetType {
        Widget_PushButton(0),
        Widget_CheckBox(1),
        Widget_RadioButton(2),
        Widget_TextField(3),
        Widget_ComboBox(4),
        Widget_ListBox(5),
        Widget_SignatureFields(6),
        /**
         * 0xFF (255) is used for widgets outside the known set, which keeps it apart from the
         * consecutive codes 0 to 6.
         */
        Widget_Unknown(0xFF);

        public final int id;

        WidgetType(int id) {
            this.id = id;
        }

        public static WidgetType valueOf(int id) {
            for (WidgetType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            // Codes not listed here map to Widget_Unknown, so this never returns null.
            return Widget_Unknown;
        }
    }

    public boolean clearBorderColor() {
        if (!isValid()) {
            return false;
        }
        return nativeClearWidgetBorderRGBColor(annotPtr);
    }

    public boolean clearFillColor() {
        if (!isValid()) {
            return false;
        }
        return nativeClearWidgetBgRGBColor(annotPtr);
    }

    private native int nativeGetFieldFlag(long annotPtr);

    private native boolean nativeSetFieldFlag(long annotPtr, int flag);

    private native String nativeGetFieldName(long annotPtr);

    private native boolean nativeSetFieldName(long annotPtr, String name);

    private native String nativeGetFieldType(long annotPtr);

    private native boolean nativeSetFieldType(long annotPtr, String string);

    private native float[] nativeGetWidgetBgRGBColor(long annotPtr);

    private native boolean nativeSetWidgetBgRGBColor(long annotPtr, float r, float g, float b);

    private native float[] nativeGetWidgetBorderRGBColor(long annotPtr);

    private native boolean nativeClearWidgetBorderRGBColor(long annotPtr);

    private native boolean nativeSetWidgetBorderRGBColor(long annotPtr, float r, float g, float b);

    private native boolean nativeClearWidgetBgRGBColor(long annotPtr);

    private native int nativeGetWidgetBorderStyle(long annotPtr);

    private native boolean nativeSetWidgetBorderStyle(long annotPtr, int style);

    private native float[] nativeGetWidgetCheckColor(long annotPtr);

    private native boolean nativeSetWidgetCheckColor(long annotPtr, float r, float g, float b);

    private native int nativeGetWidgetCheckStyle(long annotPtr);

    private native boolean nativeSetWidgetCheckStyle(long annotPtr, int style);

    private native boolean nativeUpdateFormCustomAp(long annotPtr, boolean correctAnnotationAP, int ap, String trustedAppearance, String normalState);
    private native boolean nativeUpdateFormAp(long annotPtr, int correctAnnotationAP, String trustedAppearance, String normalState);

    /**
     * The type is fixed at construction by the subclass, not read from the native layer.
     */
    private WidgetType widgetType;
    private float borderWidth;
    /**
     * Alpha 00: a fully transparent value, returned when the native layer reports no background
     * color.
     */
    private int defaultFillColor = Color.parseColor("#00000000");
    private RectF area;

    /**
     * Border width and rectangle are cached once here. getBorderWidth and getRect serve these
     * cached values, not native reads.
     */
    public CPDFWidget(long annPtr, WidgetType widgetType) {
        super(annPtr, Type.WIDGET);
        this.widgetType = widgetType;
        this.borderWidth = super.getBorderWidth();
        this.area = super.getRect();
    }

    /**
     * Get the type of widget form.
     *
     * @return the type id of widget.
     */
    public WidgetType getWidgetType() {
        return widgetType;
    }

    /**
     * Get the color of the field background.
     *
     * @return the field background color.
     */
    public int getFillColor() {
        // No isValid check here, unlike most accessors. A null result means no background color is
        // set.
        float[] colors = nativeGetWidgetBgRGBColor(annotPtr);
        if (colors == null) {
            return defaultFillColor;
        }
        return ColorUtils.parseColor(colors);
    }

    /**
     * Set the fill color of the form.
     *
     * @param color the color to set, {@link Color#TRANSPARENT} clears the fill color.
     */
    public boolean setFillColor(int color) {
        if (!isValid()) {
            return false;
        }
        // TRANSPARENT (0) clears the background instead of writing a color. Any other color sends
        // only its first three components, so alpha is not stored.
        if (color == Color.TRANSPARENT) {
            return clearFillColor();
        } else {
            float[] colors = ColorUtils.toFloatArray(color);
            return nativeSetWidgetBgRGBColor(annotPtr, colors[0], colors[1], colors[2]);
        }
    }

    /**
     * Get the color the annotation border.
     *
     * @return the color.
     */
    public int getBorderColor() {
        float[] colors = nativeGetWidgetBorderRGBColor(annotPtr);
        // A null result means no border color is set, and 0 is returned for it.
        if (colors == null) {
            return 0;
        }
        return ColorUtils.parseColor(colors);
    }

    /**
     * Set the color the annotation border.
     *
     * @param color the color to set, {@link Color#TRANSPARENT} clears the border color.
     * @return true if success, false otherwise.
     */
    public boolean setBorderColor(int color) {
        if (!isValid()) {
            return false;
        }
        // TRANSPARENT clears the border color rather than setting black with zero alpha.
        if (color == Color.TRANSPARENT) {
            return clearBorderColor();
        }
        float[] colors = ColorUtils.toFloatArray(color);
        return nativeSetWidgetBorderRGBColor(annotPtr, colors[0], colors[1], colors[2]);
    }

    /**
     * Get the border style of the form.
     *
     * @return the border style id.
     */
    public BorderStyle getBorderStyles() {
        if (!isValid()) {
            return BorderStyle.BS_Solid;
        }
        return BorderStyle.valueOf(nativeGetWidgetBorderStyle(annotPtr));
    }

    /**
     * Set the border style of the form.
     *
     * @param borderStyles the bordle style to set.
     */
    public boolean setBorderStyles(BorderStyle borderStyles) {
        if (!isValid()) {
            return false;
        }
        return nativeSetWidgetBorderStyle(annotPtr, borderStyles.id);
    }

    /**
     * Get field name.
     *
     * @return the field name.
     */
    public String getFieldName() {
        if (!isValid()) {
            return null;
        }
        return nativeGetFieldName(annotPtr);
    }

    /**
     * Set field name.
     *
     * @param name field name to set.
     */
    public boolean setFieldName(String name) {
        if (!isValid() || TextUtils.isEmpty(name)) {
            return false;
        }
        return nativeSetFieldName(annotPtr, name);
    }

    /**
     * Get the field type id.
     *
     * @return the field type id.
     */
    public String getFieldType() {
        if (!isValid()) {
            return null;
        }
        return nativeGetFieldType(annotPtr);
    }

    /**
     * Set the field type.
     *
     * @param type the field type to set.
     */
    public boolean setFieldType(String type) {
        if (!isValid() || TextUtils.isEmpty(type)) {
            return false;
        }
        return nativeSetFieldType(annotPtr, type);
    }

    /**
     * Get the widget field flags.
     *
     * @return the flags.
     */
    public int getFieldFlag() {
        if (!isValid()) {
            return 0;
        }
        return nativeGetFieldFlag(annotPtr);
    }

    /**
     * Set the field flags.
     *
     * @param flags an integer type value to set the flags.
     */
    public boolean setFieldFlag(int flags) {
        if (!isValid()) {
            return false;
        }
        return nativeSetFieldFlag(annotPtr, flags);
    }

    /**
     * Get the widget checkbox state style.
     *
     * @return the checkbox state style.
     */
    public CheckStyle getCheckStyle() {
        if (!isValid()) {
            return CheckStyle.CK_Check;
        }
        // Unknown native codes become CK_Check.
        return CheckStyle.valueOf(nativeGetWidgetCheckStyle(annotPtr));
    }

    /**
     * * Set the widget checkbox state style.
     *
     * @param checkStyle the checkStyle to set.
     */
    public boolean setCheckStyle(CheckStyle checkStyle) {
        if (!isValid()) {
            return false;
        }
        return nativeSetWidgetCheckStyle(annotPtr, checkStyle.id);
    }

    /**
     * Get the widget checkbox state checkmark color.
     *
     * @return a color to indicate the sign color.
     */
    public int getCheckColor() {
        if (!isValid()) {
            return 0;
        }
        return ColorUtils.parseColor(nativeGetWidgetCheckColor(annotPtr));
    }

    /**
     * Set the widget checkbox state checkmark color.
     *
     * @param color the color to set.
     */
    public boolean setCheckColor(int color) {
        if (!isValid()) {
            return false;
        }
        float[] checkcolor = ColorUtils.toFloatArray(color);
        return nativeSetWidgetCheckColor(annotPtr, checkcolor[0], checkcolor[1], checkcolor[2]);
    }

    /**
     * Get updated annotations listen status.
     */
    public boolean isNeedListen() {
        return needListener;
    }

    /**
     * Set updated annotations listen status.
     *
     * @param isNeedListen need to listen annot
     */
    public void setNeedListen(boolean isNeedListen) {
        // The setters check this flag before notifying onAnnotationChanged. The undo snapshots
        // switch it off while they restore state.
        this.needListener = isNeedListen;
    }

    /**
     * Set annotation border width.
     *
     * @param width the border width to set
     */
    public boolean setBorderWidth(float width) {
        // The cache changes only if the superclass write succeeds.
        boolean ret = super.setBorderWidth(width);
        if (ret) {
            this.borderWidth = width;
        }
        return ret;
    }

    /**
     * Get annotation border width.
     */
    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Gets whether the annotation is read-only.
     *
     * @return true, is read-only,else is written and deleted
     */
    public boolean isReadOnly() {
        // Tests only bit 1. An invalid widget reports flags 0 and so is not read-only.
        return (getFieldFlag() & Flags.ReadOnly) != 0;
    }

    /**
     * Set annotation read-only status.
     */
    public boolean setReadOnly(boolean readOnly) {
        if (!isValid()) {
            return false;
        }
        // Only the ReadOnly bit changes and all other bits are kept. For example, 0x1002 becomes
        // 0x1003 when set, and 0x1003 becomes 0x1002 when cleared.
        int flags = getFieldFlag();
        boolean ret;
        if (readOnly) {
            ret = setFieldFlag(flags | Flags.ReadOnly);
        } else {
            ret = setFieldFlag(flags & (~Flags.ReadOnly));
        }
        return ret;
    }

    /**
     * Get the bounding box of the annotation.
     */
    public RectF getRect() {
        // Returns the cached instance itself, not a copy. Changing it changes the widget's cached
        // bounds without a native update.
        return area;
    }

    /**
     * Set the bounding box of the annotation and let the annotation listen.
     */
    public boolean setRect(RectF rect) {
        if (rect == null) {
            return false;
        }
        // Listeners are notified only when RectUtils.compareInteger reports a difference, and the
        // call happens before the native write.
        if (!RectUtils.compareInteger(area, rect)) {
            if (onAnnotationChanged != null && needListener) {
                onAnnotationChanged.onAnnotationChanged(this, pdfPage.getPageNum());
            }
        }
        boolean ret = super.setRect(rect);
        if (ret) {
            // The values are copied into the cached RectF, so the caller's object is not kept and
            // can be reused.
            area.set(rect);
        }
        return ret;
    }

    /**
     * Reset form data to default data.
     * @return true
     */
    public boolean resetForm() {
        // The base widget has no form data to reset and always reports success; subclasses with
        // values override this.
        return true;
    }

    /**
     * Get the alpha of the annotation.
     *
     * @return alpha value between 0.0 and 1.0
     */
    public float getFillAlpha() {
        return super.getFilledTransparency();
    }

    /**
     * Set the alpha of the annot.
     * @param alpha an alpha to set
     */
    public boolean setFillAlpha(float alpha) {
        return super.setFilledTransparency(alpha);
    }

    /**
     * Update the annotation appearance.
     * @return True if success, False otherwise.
     */
    public boolean updateAp() {
        return updateAp(false);
    }

    /**
     * Update the annotation appearance.
     * @param shouldUpdateFieldAppearance passed to the native appearance update.
     * @return True if success, False otherwise.
     */
    public boolean updateAp(boolean shouldUpdateFieldAppearance) {
        if (!isValid()) {
            return false;
        }
        // The rotation is passed in quarter turns, so 270 degrees becomes 3. It stays 0 unless
        // appearance correction is allowed.
        int correctRotation = 0;
        if (isAllowCorrectAnnotationAp()) {
            // The rotation of an existing appearance stream comes first. The page rotation is used
            // only when there is none and the page is valid.
            if (hasAp()) {
                correctRotation = getApRotation() / 90;
            } else if (pdfPage != null && pdfPage.isValid()) {
                correctRotation = pdfPage.getRotation() / 90;
            }
        }
        // No trusted appearance and no normal state are supplied, so only the rotation and the
        // field-appearance flag vary.
        return nativeUpdateFormCustomAp(annotPtr, shouldUpdateFieldAppearance, correctRotation, null, null);
    }
}
