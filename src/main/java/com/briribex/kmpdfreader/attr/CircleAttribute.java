/*
 * Holds line colour and alpha, background colour and alpha, and a border style, and copies them to
 * and from an AttributeDataFetcher under keys prefixed circle_. setFetcher must come before load
 * or save, which both dereference the fetcher. load always builds a fresh CPDFBorderStyle. From
 * then on the border width lives in two places, the plain field and the style, which
 * setBorderWidth keeps equal.
 */
package com.briribex.kmpdfreader.attr;

import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFBorderStyle;

public class CircleAttribute {
    private int lineColor = 0xdd2c00;
    private int lineAlpha = 255;


    private int bgColor = 0xdd2c00;

    /**
     * Defaults to 0, and load falls back to 0 as well.
     */
    private int bgAlpha = 0;

    private float borderWidth = 10;

    private AttributeDataFetcher fetcher;

    /**
     * Null until load runs; getBorderWidth and save behave differently while it is null.
     */
    private CPDFBorderStyle borderStyle;

    private String prefsName;

    public CircleAttribute(String prefsName) {
        this.prefsName = prefsName;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public int getBgColor() {
        return bgColor;
    }

    public CPDFBorderStyle getBorderStyle() {
        return borderStyle;
    }

    /**
     * Before load this returns the plain field. After load the style's width wins, and that width
     * came from circle_bs_borderWidth rather than circle_borderWidth.
     */
    public float getBorderWidth() {
        if (borderStyle != null) {
            return borderStyle.getBorderWidth();
        }
        return borderWidth;
    }

    public int getLineAlpha() {
        return lineAlpha;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void load() {
        lineColor = fetcher.getInt2(prefsName, "circle_linecolor", 0xdd2c00);
        lineAlpha = fetcher.getInt2(prefsName, "circle_linealpha",
                255);
        bgColor = fetcher.getInt2(prefsName, "circle_bgcolor", 0xdd2c00);
        bgAlpha = fetcher.getInt2(prefsName, "circle_bgalpha", 0);
        borderWidth = fetcher.getFloat2(prefsName, "circle_borderWidth",
                10);
        int style = fetcher.getInt2(prefsName, "circle_bs_id", 0);
        float width = fetcher.getFloat2(prefsName, "circle_bs_borderWidth",
                10);
        borderStyle = new CPDFBorderStyle();
        borderStyle.setStyle(CPDFBorderStyle.Style.valueOf(style));
        borderStyle.setBorderWidth(width);
        // The default "8,8" parses to the dash array {8.0, 8.0}.
        String strDash = fetcher.getString2(prefsName, "circle_bs_dash",
                "8,8");
        // If any part fails to parse, such as "8,x", setDashArr is skipped and the new style keeps
        // its own dash array; an empty string also skips parsing.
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

    public void save() {
        fetcher.setInt(prefsName, "circle_linecolor", lineColor);
        fetcher.setInt(prefsName, "circle_linealpha", lineAlpha);

        fetcher.setInt(prefsName, "circle_bgcolor", bgColor);
        fetcher.setInt(prefsName, "circle_bgalpha", bgAlpha);
        fetcher.setFloat(prefsName, "circle_borderWidth",
                borderWidth);
        // Before load only the five plain values are saved, because no style exists yet.
        if (borderStyle != null) {
            fetcher.setInt(prefsName, "circle_bs_id", borderStyle
                    .getStyle().id);
            fetcher.setFloat(prefsName,
                    "circle_bs_borderWidth", borderStyle.getBorderWidth());
            float[] dash = borderStyle.getDashArr();
            // Joins the values with commas as float text, so {8, 8} is stored as "8.0,8.0", which
            // load parses back to the same values.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dash.length; ++i) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(dash[i]);
            }
            fetcher.setString(prefsName, "circle_bs_dash", sb.toString());
        }
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setFetcher(AttributeDataFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /**
     * Also updates the style when one exists, so both stored width keys get the same value on the
     * next save.
     */
    public void setBorderWidth(float borderWidth) {
        if (borderStyle != null) {
            borderStyle.setBorderWidth(borderWidth);
        }
        this.borderWidth = borderWidth;
    }

    public void setLineAlpha(int lineAlpha) {
        this.lineAlpha = lineAlpha;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

}
