/*
 * Holds the ink tool's pen colour, alpha, pen width and eraser width, and moves them to and from
 * the attribute store under the module name with keys prefixed "ink_". The fields start at the
 * same values that onload uses as fallbacks, so a setting that was never stored reads the same
 * before and after loading.
 */
package com.bririzo.ui.attribute;

/**
 * Ink annotation defaults: pen colour, opacity and width, and the eraser width.
 */
public class CPDFInkAttr extends CPDFAnnotAttrBase {

    private int color = 0xFF0000;
    private int alpha = 255;
    private float borderWidth = 5f;
    private float eraseWidth = 20f;

    CPDFInkAttr(String moduleName) {
        super(moduleName);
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

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float getEraseWidth() {
        return eraseWidth;
    }

    public void setEraseWidth(float eraseWidth) {
        this.eraseWidth = eraseWidth;
    }

    @Override
    public void onload() {
        // Each key the store lacks falls back to the field's initial value, so a first run yields
        // colour 0xFF0000, alpha 255, width 5 and eraser width 20.
        color = attributeDataFetcher.getIntValue(moduleName, "ink_color", 0xFF0000);
        alpha = attributeDataFetcher.getIntValue(moduleName, "ink_alpha", 255);
        borderWidth = attributeDataFetcher.getFloatValue(moduleName, "ink_borderWidth", 5f);
        eraseWidth = attributeDataFetcher.getFloatValue(moduleName, "ink_eraseWidth", 20f);
    }

    @Override
    public void onstore() {
        // Writes the same four keys that onload reads; renaming a key here without renaming it
        // there would lose that setting on the next load.
        attributeDataFetcher.setIntValue(moduleName, "ink_color", color);
        attributeDataFetcher.setIntValue(moduleName, "ink_alpha", alpha);
        attributeDataFetcher.setFloatValue(moduleName, "ink_borderWidth", borderWidth);
        attributeDataFetcher.setFloatValue(moduleName, "ink_eraseWidth", eraseWidth);
    }
}
