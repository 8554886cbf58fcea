/*
 * Holds font, colour, alignment, alpha and border settings for free text and copies them to and
 * from an AttributeDataFetcher under keys prefixed freetext_. load builds the text attribute, the
 * alignment and the border style from stored values or defaults. save and applyTextAttribute
 * depend on load having run, and getAlignment returns null before it.
 */
package com.briribex.kmpdfreader.attr;

import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFBorderStyle;
import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFTextAttribute;

/**
 * FreeText的属性
 */
public class FreeTextAttribute {
    /**
     * Null until load; callers only ever receive copies of it.
     */
    private CPDFTextAttribute textAttribute;

    private int alpha = 255;

    private AttributeDataFetcher fetcher;

    private CPDFBorderStyle borderStyle;

    private CPDFFreetextAnnotation.Alignment alignment;

    private String prefsName;

    public FreeTextAttribute(String prefsName) {
        this.prefsName = prefsName;
    }

    public CPDFFreetextAnnotation.Alignment getAlignment() {
        return alignment;
    }

    public int getAlpha() {
        return alpha;
    }

    public CPDFTextAttribute getTextAttribute() {
        // Returns a clone, so changes made by the caller never reach the held attribute;
        // applyTextAttribute is the way to change it.
        return textAttribute != null ? textAttribute.clone() : null;
    }

    public void load() {
        // The default font name comes from the helper for Helvetica, with both flags false.
        String fontName = fetcher.getString2(prefsName, "freetext_fontname",
                CPDFTextAttribute.FontNameHelper.obtainFontName(CPDFTextAttribute.FontNameHelper.FontType.Helvetica, false, false));
        float fontSize = fetcher.getFloat2(prefsName, "freetext_fontsize",
                40.0F);
        // 14494720 is 0xdd2c00 written in decimal, the same default colour the other attributes
        // use.
        int color = fetcher.getInt2(prefsName, "freetext_color",
                14494720);
        textAttribute = new CPDFTextAttribute(fontName, fontSize, color);
        // Alignment is stored as its id and read back with a default id of 0.
        alignment = CPDFFreetextAnnotation.Alignment.valueOf(fetcher.getInt2(prefsName, "freetext_alignment", 0));
        alpha = fetcher.getInt2(prefsName, "freetext_alpha", 255);
        int style = fetcher.getInt2(prefsName, "freetext_bs_id", 0);
        float width = fetcher.getFloat2(prefsName, "freetext_bs_borderWidth",
                10);
        borderStyle = new CPDFBorderStyle();
        borderStyle.setStyle(CPDFBorderStyle.Style.valueOf(style));
        borderStyle.setBorderWidth(width);
        String strDash = fetcher.getString2(prefsName, "freetext_bs_dash",
                "8,8");
        // A bad dash entry skips setDashArr and leaves the fresh style's own array; an empty
        // string skips parsing.
        try {
            if (!TextUtils.isEmpty(strDash)) {
                String[] strArr = strDash.split(",");
                float[] dash = new float[strArr.length];
                for (int i = 0; i < strArr.length; ++i) {
                    dash[i] = Float.valueOf(strArr[i]);
                }
                borderStyle.setDashArr(dash);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Dereferences textAttribute and alignment, so it needs a prior load; the border part is
     * written only when a style exists.
     */
    public void save() {
        fetcher.setString(prefsName, "freetext_fontname",
                textAttribute.getFontName());
        fetcher.setFloat(prefsName, "freetext_fontsize",
                textAttribute.getFontSize());
        fetcher.setInt(prefsName, "freetext_color", textAttribute.getColor());
        fetcher.setInt(prefsName, "freetext_alignment", alignment.id);
        fetcher.setInt(prefsName, "freetext_alpha", alpha);
        if (borderStyle != null) {
            fetcher.setInt(prefsName, "freetext_bs_id", borderStyle
                    .getStyle().id);
            fetcher.setFloat(prefsName,
                    "freetext_bs_borderWidth", borderStyle.getBorderWidth());
            float[] dash = borderStyle.getDashArr();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dash.length; ++i) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(dash[i]);
            }
            fetcher.setString(prefsName, "freetext_bs_dash", sb.toString());
        }

    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setFetcher(AttributeDataFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /**
     * Copies font size, colour and font name into the held attribute rather than keeping the
     * argument, so later changes to the argument do not reach it. It needs load first, since the
     * held attribute is null before then.
     */
    public void applyTextAttribute(CPDFTextAttribute textAttribute1) {
        this.textAttribute.setFontSize(textAttribute1.getFontSize());
        this.textAttribute.setColor(textAttribute1.getColor());
        this.textAttribute.setFontName(textAttribute1.getFontName());
    }

}
