/*
 * Holds free-text defaults in memory. onload replaces them all from the store under "freetext_"
 * keys, and onstore writes them back. The font name, size and colour are stored separately and
 * rebuilt into one CPDFTextAttribute. The alignment is stored by its id and restored through
 * Alignment.valueOf.
 */
package com.bririzo.ui.attribute;

import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFTextAttribute;

/**
 * Free-text annotation defaults: font, size and colour (text attribute), opacity and alignment.
 */
public class CPDFFreetextAttr extends CPDFAnnotAttrBase {

    /**
     * Initial values match the defaults onload uses, so an empty store behaves as if nothing was
     * loaded.
     */
    private CPDFTextAttribute textAttribute = new CPDFTextAttribute("Helvetica", 24f, 0x000000);
    private int alpha = 255;
    private CPDFFreetextAnnotation.Alignment alignment = CPDFFreetextAnnotation.Alignment.ALIGNMENT_LEFT;

    CPDFFreetextAttr(String moduleName) {
        super(moduleName);
    }

    public CPDFTextAttribute getTextAttribute() {
        return textAttribute;
    }

    public void setTextAttribute(CPDFTextAttribute textAttribute) {
        this.textAttribute = textAttribute;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public CPDFFreetextAnnotation.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(CPDFFreetextAnnotation.Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public void onload() {
        String fontName = attributeDataFetcher.getString(moduleName, "freetext_fontName", "Helvetica");
        float fontSize = attributeDataFetcher.getFloatValue(moduleName, "freetext_fontSize", 24f);
        int color = attributeDataFetcher.getIntValue(moduleName, "freetext_color", 0x000000);
        // Always a new text attribute, replacing any set earlier.
        textAttribute = new CPDFTextAttribute(fontName, fontSize, color);
        alpha = attributeDataFetcher.getIntValue(moduleName, "freetext_alpha", 255);
        // The default id makes a missing key restore ALIGNMENT_LEFT.
        alignment = CPDFFreetextAnnotation.Alignment.valueOf(attributeDataFetcher.getIntValue(moduleName, "freetext_alignment",
                CPDFFreetextAnnotation.Alignment.ALIGNMENT_LEFT.id));
    }

    @Override
    public void onstore() {
        // A null text attribute leaves the three font keys as previously stored.
        if (textAttribute != null) {
            attributeDataFetcher.setString(moduleName, "freetext_fontName", textAttribute.getFontName());
            attributeDataFetcher.setFloatValue(moduleName, "freetext_fontSize", textAttribute.getFontSize());
            attributeDataFetcher.setIntValue(moduleName, "freetext_color", textAttribute.getColor());
        }
        // Alpha is always written, since an int can't be null.
        attributeDataFetcher.setIntValue(moduleName, "freetext_alpha", alpha);
        // A null alignment leaves the stored id unchanged.
        if (alignment != null) {
            attributeDataFetcher.setIntValue(moduleName, "freetext_alignment", alignment.id);
        }
    }
}
