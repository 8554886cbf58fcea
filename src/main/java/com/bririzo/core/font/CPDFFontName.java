/*
 * Holds one font family as reported by native code: its family name, index-aligned lists of style
 * names and PostScript names, two integer maps, and bold/italic support flags derived from the
 * style names. Instances are filled through setters, and the flags stay false until
 * updateBoldItalicSupport runs.
 */
package com.bririzo.core.font;

import android.text.TextUtils;

import java.util.ArrayList;

public class CPDFFontName {

    private String familyName;
    private ArrayList<String> styleName;
    private ArrayList<String> psName;
    private ArrayList<Integer> fontMap;
    private ArrayList<Integer> outFontMap;

    /**
     * Only ever set to true, by updateBoldItalicSupport; nothing resets them.
     */
    private boolean supportBold = false;
    private boolean supportItalic = false;

    private ArrayList<Integer> getFontMap() {
        return fontMap;
    }

    public String getFamilyName() {
        return familyName;
    }

    public ArrayList<Integer> getOutFontMap() {
        return outFontMap;
    }

    public ArrayList<String> getPsName() {
        return psName;
    }

    public ArrayList<String> getStyleName() {
        return styleName;
    }

    public boolean isSupportBold() {
        return supportBold;
    }

    public boolean isSupportItalic() {
        return supportItalic;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFontMap(ArrayList<Integer> fontMap) {
        this.fontMap = fontMap;
    }

    public void setOutFontMap(ArrayList<Integer> outFontMap) {
        this.outFontMap = outFontMap;
    }

    public void setPsName(ArrayList<String> psName) {
        this.psName = psName;
    }

    public void setStyleName(ArrayList<String> styleName) {
        this.styleName = styleName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the family, then the styles and the PostScript names, each joined with "/". Both
        // lists must be non-null.
        sb.append("【family=").append(familyName).append("，");
        sb.append(" style=");
        for (int i = 0; i < this.styleName.size(); i++) {
            if (i > 0)
                sb.append("/");
            sb.append(this.styleName.get(i));
        }
        sb.append("，");
        sb.append(" psname=");
        for (int i = 0; i < this.psName.size(); i++) {
            if (i > 0)
                sb.append("/");
            sb.append(this.psName.get(i));
        }

        sb.append("】");
        return sb.toString();
    }

    /**
     * Uses the same case-sensitive substring tests as CPDFFont.getPsName, so a single "SemiBold
     * Oblique" style sets both flags. Weight variants such as Light are not excluded here.
     */
    public void updateBoldItalicSupport() {
        for (int i = 0; i < this.styleName.size(); i++) {
            String styleName = this.styleName.get(i);
            if (TextUtils.isEmpty(styleName)) continue;
            if (styleName.contains("Bold")) {
                this.supportBold = true;
            }
            if (styleName.contains("Italic") || styleName.contains("Oblique")) {
                this.supportItalic = true;
            }
        }
    }
}
