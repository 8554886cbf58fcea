/*
 * Holds the default appearance of line annotations (stroke color and alpha, fill color and alpha,
 * width, border style, and head and tail end types) and saves it through the inherited
 * attributeDataFetcher under keys scoped by moduleName. onload reads each value with a fallback
 * default and onstore writes the same keys back, while the getters and setters serve the UI in
 * between. Border width lives in two places, the plain field and the border style object. The
 * setters keep the two in step, and the getter prefers the style's value whenever a style is set.
 */
package com.bririzo.ui.attribute;

import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFBorderStyle;
import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.core.annotation.CPDFLineAnnotation.LineType;

public class CPDFLineAttr extends CPDFAnnotAttrBase implements IAttributeCallback {

    /**
     * Colors are plain RGB with alpha held in a separate field, and these initial values match the
     * fallbacks onload uses when a key is absent.
     */
    private int borderColor = 0xDD2C00;
    private int borderAlpha = 255;

    private int fillColor = 0xFFFFFF;
    /**
     * An alpha of 0 makes the default fill fully transparent.
     */
    private int fillAlpha = 0;

    private float borderWidth = 2f;
    /**
     * Stays null until onload or setBorderStyle runs; while it is null the plain borderWidth field
     * is the width in effect.
     */
    private CPDFBorderStyle borderStyle;
    private LineType headType;
    private LineType tailType;

    CPDFLineAttr(String moduleName) {
        super(moduleName);
    }

    public int getBorderAlpha() {
        return borderAlpha;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public CPDFBorderStyle getBorderStyle() {
        return borderStyle;
    }

    /**
     * For example, after onload reads line_borderWidth 2 and line_bs_borderWidth 3, this returns
     * 3, because onload always creates a style.
     */
    public float getBorderWidth() {
        if (borderStyle != null) {
            return borderStyle.getBorderWidth();
        }
        return borderWidth;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getFillColor() {
        return fillColor;
    }

    public LineType getHeadType() {
        return headType;
    }

    public LineType getTailType() {
        return tailType;
    }

    @Override
    public void onload() {
        borderColor = attributeDataFetcher.getIntValue(moduleName, "line_linecolor", 0xDD2C00);
        borderAlpha = attributeDataFetcher.getIntValue(moduleName, "line_linealpha", 255);
        fillColor = attributeDataFetcher.getIntValue(moduleName, "line_fillcolor", 0xffffff);
        fillAlpha = attributeDataFetcher.getIntValue(moduleName, "line_fillalpha", 0);
        borderWidth = attributeDataFetcher.getFloatValue(moduleName, "line_borderWidth", 2f);
        // End types are stored as integer ids and turned back into LineType values by valueOf.
        int head = attributeDataFetcher.getIntValue(moduleName, "line_headlinetype", LineType.LINETYPE_NONE.id);
        int tail = attributeDataFetcher.getIntValue(moduleName, "line_taillinetype", LineType.LINETYPE_NONE.id);
        headType = CPDFLineAnnotation.LineType.valueOf(head);
        tailType = CPDFLineAnnotation.LineType.valueOf(tail);
        //line borderstyle
        int bsId = attributeDataFetcher.getIntValue(moduleName, "line_bs_id", 0);
        float bsborderwidth = attributeDataFetcher.getFloatValue(moduleName, "line_bs_borderWidth", 2f);
        borderStyle = new CPDFBorderStyle();
        borderStyle.setStyle(CPDFBorderStyle.Style.valueOf(bsId));
        borderStyle.setBorderWidth(bsborderwidth);
        // The dash pattern is stored as comma-separated numbers, so the default "12,12" becomes
        // {12f, 12f}; an empty string leaves the style's dash array unset.
        String dashstr = attributeDataFetcher.getString(moduleName, "line_bs_dash", "12,12");
        try {
            if (!TextUtils.isEmpty(dashstr)) {
                String[] dashp = dashstr.split(",");
                float[] dash = new float[dashp.length];

                for (int i = 0; i < dash.length; i++) {
                    dash[i] = Float.valueOf(dashp[i]);
                }
                borderStyle.setDashArr(dash);
            }
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void onstore() {
        attributeDataFetcher.setIntValue(moduleName, "line_linecolor", borderColor);
        attributeDataFetcher.setIntValue(moduleName, "line_linealpha", borderAlpha);
        attributeDataFetcher.setIntValue(moduleName, "line_fillcolor", fillColor);
        attributeDataFetcher.setIntValue(moduleName, "line_fillalpha", fillAlpha);
        attributeDataFetcher.setFloatValue(moduleName, "line_borderWidth", borderWidth);
        attributeDataFetcher.setIntValue(moduleName, "line_headlinetype", headType.id);
        attributeDataFetcher.setIntValue(moduleName, "line_taillinetype", tailType.id);

        if (borderStyle != null) {
            attributeDataFetcher.setIntValue(moduleName, "line_bs_id", borderStyle.getStyle().id);
            attributeDataFetcher.setFloatValue(moduleName, "line_bs_borderWidth", borderStyle.getBorderWidth());

            // Floats append with a decimal point, so {12f, 12f} is written as "12.0,12.0", which
            // onload parses back to the same values.
            float[] dash = borderStyle.getDashArr();
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = dash.length; i < length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(dash[i]);
            }
            attributeDataFetcher.setString(moduleName, "line_bs_dash", sb.toString());
        }
    }

    public void setBorderAlpha(int borderAlpha) {
        this.borderAlpha = borderAlpha;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Copies the style's width into borderWidth so that onstore writes a line_borderWidth that
     * matches line_bs_borderWidth.
     */
    public void setBorderStyle(CPDFBorderStyle borderStyle) {
        this.borderStyle = borderStyle;
        if (borderStyle != null) {
            borderWidth = borderStyle.getBorderWidth();
        }
    }

    /**
     * Writes through to the style as well, because getBorderWidth reads the style first and would
     * otherwise ignore the new value.
     */
    public void setBorderWidth(float borderWidth) {
        if (borderStyle != null) {
            borderStyle.setBorderWidth(borderWidth);
        }
        this.borderWidth = borderWidth;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setLineType(LineType headType, LineType tailType) {
        this.headType = headType;
        this.tailType = tailType;
    }


}
