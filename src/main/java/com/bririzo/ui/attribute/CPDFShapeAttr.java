/*
 * Border and fill settings shared by closed-shape tools, stored under the module name with keys
 * built from the subclass's prefix. The plain borderWidth field is the fallback, and the border
 * style, once present, is the source of the width: getBorderWidth reads the style, while
 * setBorderWidth and setBorderStyle keep both in step. onload rebuilds the style from its id,
 * width and dash keys; onstore writes the style back only when one is set.
 */
package com.bririzo.ui.attribute;

import com.bririzo.core.annotation.CPDFBorderStyle;

/**
 * Border and fill defaults of a closed shape (square, circle), keys prefixed with the shape name.
 */
public abstract class CPDFShapeAttr extends CPDFAnnotAttrBase {

    private final String prefix;
    private int borderColor = 0xDD2C00;
    private int borderAlpha = 255;
    private int fillColor = 0xFFFFFF;
    private int fillAlpha = 0;
    private float borderWidth = 2f;
    /**
     * Null until setBorderStyle or onload runs, so before the first load the width getter falls
     * back to the plain field.
     */
    private CPDFBorderStyle borderStyle;

    CPDFShapeAttr(String moduleName, String prefix) {
        super(moduleName);
        this.prefix = prefix;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderAlpha() {
        return borderAlpha;
    }

    public void setBorderAlpha(int borderAlpha) {
        this.borderAlpha = borderAlpha;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public float getBorderWidth() {
        if (borderStyle != null) {
            return borderStyle.getBorderWidth();
        }
        return borderWidth;
    }

    /**
     * Updates the style as well, so the values onstore writes under both width keys stay the same.
     */
    public void setBorderWidth(float borderWidth) {
        if (borderStyle != null) {
            borderStyle.setBorderWidth(borderWidth);
        }
        this.borderWidth = borderWidth;
    }

    public CPDFBorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(CPDFBorderStyle borderStyle) {
        this.borderStyle = borderStyle;
        // Copying the style's width into the field means that if the style is later set to null,
        // the width last in use remains.
        if (borderStyle != null) {
            borderWidth = borderStyle.getBorderWidth();
        }
    }

    @Override
    public void onload() {
        borderColor = attributeDataFetcher.getIntValue(moduleName, prefix + "_linecolor", 0xDD2C00);
        borderAlpha = attributeDataFetcher.getIntValue(moduleName, prefix + "_linealpha", 255);
        fillColor = attributeDataFetcher.getIntValue(moduleName, prefix + "_fillcolor", 0xFFFFFF);
        fillAlpha = attributeDataFetcher.getIntValue(moduleName, prefix + "_fillalpha", 0);
        borderWidth = attributeDataFetcher.getFloatValue(moduleName, prefix + "_borderWidth", 2f);
        // Each load builds a fresh style that replaces any set earlier, so a style object handed
        // out before onload no longer tracks this object.
        borderStyle = new CPDFBorderStyle();
        borderStyle.setStyle(CPDFBorderStyle.Style.valueOf(attributeDataFetcher.getIntValue(moduleName, prefix + "_bs_id", 0)));
        // When no style width is stored, the plain width just loaded is used, so both widths start
        // out equal.
        borderStyle.setBorderWidth(attributeDataFetcher.getFloatValue(moduleName, prefix + "_bs_borderWidth", borderWidth));
        // The dash is a comma-separated float list; the default "12,12" parses to {12, 12}. An
        // empty string leaves the dash as the new style set it, and a non-numeric entry throws
        // before setDashArr, with the same result.
        String dashstr = attributeDataFetcher.getString(moduleName, prefix + "_bs_dash", "12,12");
        try {
            if (dashstr != null && !dashstr.isEmpty()) {
                String[] parts = dashstr.split(",");
                float[] dash = new float[parts.length];
                for (int i = 0; i < dash.length; i++) {
                    dash[i] = Float.parseFloat(parts[i]);
                }
                borderStyle.setDashArr(dash);
            }
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void onstore() {
        attributeDataFetcher.setIntValue(moduleName, prefix + "_linecolor", borderColor);
        attributeDataFetcher.setIntValue(moduleName, prefix + "_linealpha", borderAlpha);
        attributeDataFetcher.setIntValue(moduleName, prefix + "_fillcolor", fillColor);
        attributeDataFetcher.setIntValue(moduleName, prefix + "_fillalpha", fillAlpha);
        attributeDataFetcher.setFloatValue(moduleName, prefix + "_borderWidth", borderWidth);
        // Without a style the three style keys are not written, so values stored earlier stay.
        if (borderStyle != null) {
            attributeDataFetcher.setIntValue(moduleName, prefix + "_bs_id", borderStyle.getStyle().id);
            attributeDataFetcher.setFloatValue(moduleName, prefix + "_bs_borderWidth", borderStyle.getBorderWidth());
            float[] dash = borderStyle.getDashArr();
            // Joins the dash with commas in float text, so {12, 12} is stored as "12.0,12.0",
            // which onload parses back; a null dash stores an empty string.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; dash != null && i < dash.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(dash[i]);
            }
            attributeDataFetcher.setString(moduleName, prefix + "_bs_dash", sb.toString());
        }
    }
}
