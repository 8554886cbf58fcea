/*
 * Serializable value object carried in a Bundle to the style dialog and mutated there by its seek
 * bars. The style manager reads and writes it as a whole.
 */
package com.bririzo.tools.common.views.pdfproperties.pdfstyle;

import java.io.Serializable;

/**
 * The values a style dialog shows and changes: opacity (0..255) for both kinds, font size and
 * colour for text.
 */
public class CAnnotStyle implements Serializable {

    private final CStyleType type;
    /**
     * Starts fully opaque, 12-point, opaque black; these values remain when no selection supplies
     * others.
     */
    private int opacity = 255;
    private float fontSize = 12f;
    private int color = 0xFF000000;

    public CAnnotStyle(CStyleType type) {
        this.type = type;
    }

    public CStyleType getType() {
        return type;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
