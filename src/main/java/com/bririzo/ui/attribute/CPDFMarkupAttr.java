/*
 * Shared colour and alpha storage for the text-markup tools: each subclass passes a key prefix and
 * defaults, and onload and onstore read and write "<prefix>_color" and "<prefix>_alpha" under the
 * module name.
 */
package com.bririzo.ui.attribute;

/**
 * Colour and opacity defaults of a text-markup annotation type, stored with the type's key prefix.
 */
public abstract class CPDFMarkupAttr extends CPDFAnnotAttrBase {

    private final String prefix;
    private final int defaultColor;
    private int color;
    private int alpha = 255;

    CPDFMarkupAttr(String moduleName, String prefix, int defaultColor, int defaultAlpha) {
        super(moduleName);
        this.prefix = prefix;
        this.defaultColor = defaultColor;
        this.color = defaultColor;
        this.alpha = defaultAlpha;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void onload() {
        color = attributeDataFetcher.getIntValue(moduleName, prefix + "_color", defaultColor);
        // The alpha fallback is the field's current value, not a kept default, so a missing key
        // leaves whatever the constructor or setAlpha last put there; colour instead falls back to
        // defaultColor.
        alpha = attributeDataFetcher.getIntValue(moduleName, prefix + "_alpha", alpha);
    }

    @Override
    public void onstore() {
        attributeDataFetcher.setIntValue(moduleName, prefix + "_color", color);
        attributeDataFetcher.setIntValue(moduleName, prefix + "_alpha", alpha);
    }
}
