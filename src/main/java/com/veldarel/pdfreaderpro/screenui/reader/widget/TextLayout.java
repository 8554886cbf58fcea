/*
 * A StaticLayout that does all of its layout work in the super constructor and also keeps the
 * text, the paint and the paint's text size as they were at construction.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextLayout extends StaticLayout {
    private CharSequence text;
    private float textSize;
    private TextPaint paint;

    public TextLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad) {
        super(text, paint, width, align, spacingmult, spacingadd, includepad);

        this.text = text;
        this.textSize = paint.getTextSize();
        this.paint = paint;
    }
}
