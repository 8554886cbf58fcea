/*
 * Settings view built on PdfAnnotSettingCommon; each constructor ends in the five-argument one,
 * which passes only context, attributes and style on to the base class.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.InkDrawCallbacks;

public final class PDFEditTextSetting extends PdfAnnotSettingCommon {
    public PDFEditTextSetting(Context context) {
        this(context, null, 0, null, null, 30, null);
    }

    public PDFEditTextSetting(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, null, null, 28, null);
    }

    public PDFEditTextSetting(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, null, null, 24, null);
    }

    @Override // com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfAnnotSettingCommon
    public void refreshState() {
    }

    public PDFEditTextSetting(Context context, AttributeSet attributeSet, int i, FragmentManager fragmentManager, InkDrawCallbacks inkDrawCallbacks) {
        super(context, attributeSet, i);
    }

    /**
     * Bits of mask choose defaults: 2 nulls attributeSet, 4 zeroes the style, 8 and 16 null the
     * fragment manager and callbacks. So 30 (2+4+8+16) defaults all four, 28 keeps attributeSet,
     * and 24 keeps attributeSet and style.
     */
    public /* synthetic */ PDFEditTextSetting(Context context, AttributeSet attributeSet, int i, FragmentManager fragmentManager, InkDrawCallbacks inkDrawCallbacks, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i,
                (mask & 8) != 0 ? null : fragmentManager, (mask & 16) != 0 ? null : inkDrawCallbacks);
    }
}
