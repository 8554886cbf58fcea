/*
 * Holds a font name, size and colour as a value type with copy and equality, plus a helper that
 * turns psName strings into Android Typefaces and builds psNames from a family and style flags.
 * getTypeface finds the psName in CPDFFont's out-font list and maps its position through
 * getOutFontMap to a system font path. It then loads that file and falls back to Typeface.DEFAULT
 * on any miss. The obtainFontName overloads first ask CPDFFont and, when it returns an empty name,
 * fall back to the built-in Courier names.
 */
package com.bririzo.core.annotation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bririzo.core.font.CPDFFont;
import com.bririzo.core.font.CPDFFontName;
import com.bririzo.core.utils.CPDFSysFontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CPDFTextAttribute {

    private String fontName;
    private float fontSize;
    private int color;

    public CPDFTextAttribute(String fontName, float fontSize, int color) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.color = color;
    }

    @NonNull
    @Override
    public CPDFTextAttribute clone() {
        // The copy has the same field values; the String is shared, which is harmless since
        // Strings are immutable.
        return new CPDFTextAttribute(this.fontName, this.fontSize, this.color);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CPDFTextAttribute that = (CPDFTextAttribute) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as distinct from -0.0, which matches
        // the boxed Float hashing in hashCode.
        return Float.compare(that.fontSize, fontSize) == 0 && color == that.color && Objects.equals(fontName, that.fontName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontName, fontSize, color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public static class FontNameHelper {

        private static final String Font_Folder = "fonts";
        private static final String File_Type = ".otf";

        public static final String Font_Favorite_Type = "Courier";
        public static final String Font_Default_Type = "Helvetica";

        public enum FontType {
            Unknown,
            Courier,
            Helvetica,
            Times_Roman
        }

        /**
         * Ignores context and always returns Typeface.DEFAULT.
         */
        private static Typeface getDefaultTypeface(Context context) {
            return Typeface.DEFAULT;
        }

        private static Typeface getOutTypeface(Context context, String psName){

            // Each lookup step below gives up with null on missing input or an empty list, leaving
            // the fallback to getTypeface.
            if (context == null || TextUtils.isEmpty(psName)) {
                return null;
            }

            List<CPDFFontName> outFontName = CPDFFont.getOutFontName();

            if (outFontName == null || outFontName.size() == 0){
                return null;
            }

            List<String> sysFontPathList = CPDFSysFontUtils.getSysFontPathList();

            if (sysFontPathList == null || sysFontPathList.size() == 0){
                return null;
            }

            for (CPDFFontName fontName :
                    outFontName) {
                if (fontName == null){
                    continue;
                }
                List<String> psNameList = fontName.getPsName();
                if (psNameList == null || psNameList.size() == 0){
                    continue;
                }

                // The first entry whose list contains psName decides the result; every branch
                // inside returns, so later entries are never tried.
                if (psNameList.contains(psName)){
                    // The position in the psName list indexes outFontMap, which in turn indexes
                    // sysFontPathList; psName at position 2 with outFontMap.get(2) of 5 loads
                    // sysFontPathList.get(5).
                    int index = psNameList.indexOf(psName);

                    ArrayList<Integer> outFontMap = fontName.getOutFontMap();

                    if (outFontMap == null){
                        return null;
                    }

                    if (index >= outFontMap.size()){
                        return null;
                    }

                    int sysIndex = outFontMap.get(index);

                    if (sysIndex >= sysFontPathList.size()){
                        return null;
                    }

                    String filePath = sysFontPathList.get(sysIndex);
                    // A RuntimeException from createFromFile becomes null, so getTypeface falls
                    // back to the default.
                    try {
                        return Typeface.createFromFile(filePath);
                    }catch (RuntimeException e){
                        return null;
                    }
                }

            }

            return null;
        }

        /**
         * Never returns null: a missing context, an empty psName or a failed lookup all give
         * Typeface.DEFAULT.
         */
        public static Typeface getTypeface(Context context, String psName) {

            if (context == null || TextUtils.isEmpty(psName)) {
                return getDefaultTypeface(context);
            }

            Typeface typeface = getOutTypeface(context, psName);

            if (typeface == null){
                typeface = getDefaultTypeface(context);
            }

            return typeface;
        }

        public static boolean isBold(String psName) {

            if (TextUtils.isEmpty(psName)) {
                return false;
            }

            // A case-sensitive substring test, so "Helvetica-BoldOblique" counts as bold and
            // "helvetica-bold" does not.
            return psName.contains("Bold");
        }

        public static boolean isItalic(String psName) {

            if (TextUtils.isEmpty(psName)) {
                return false;
            }
            // Courier styles use "Oblique" instead of "Italic"
            return psName.contains("Italic") || psName.contains("Oblique");
        }

        /**
         * Checks run Courier, Helvetica, then "Times" and are case-sensitive, so "Times-Bold"
         * gives Times_Roman and "courier" gives Unknown.
         */
        public static FontType getFontType(String psName) {
            if (TextUtils.isEmpty(psName)) {
                return FontType.Unknown;
            }
            if (psName.contains(FontType.Courier.name())) {
                return FontType.Courier;
            }
            if (psName.contains(FontType.Helvetica.name())) {
                return FontType.Helvetica;
            }
            if (psName.contains("Times")) {
                return FontType.Times_Roman;
            }
            return FontType.Unknown;
        }

        /**
         * Unknown keeps the Font_Default_Type value "Helvetica". Courier and Helvetica use an
         * "Oblique" suffix, while Times uses "Italic" and a "Times-Roman" base, so (Times_Roman,
         * true, true) gives "Times-BoldItalic".
         */
        public static String obtainFontName(FontType fontType, boolean bold, boolean italic) {
            String psName = Font_Default_Type;
            switch (fontType) {
                case Courier:
                    if (!bold && !italic) {
                        psName = FontType.Courier.name();
                    } else if (bold && !italic) {
                        psName = FontType.Courier.name() + "-Bold";
                    } else if (!bold && italic) {
                        psName = FontType.Courier.name() + "-Oblique";
                    } else {
                        psName = FontType.Courier.name() + "-BoldOblique";
                    }
                    break;
                case Helvetica:
                    if (bold || italic) {
                        if (bold && !italic) {
                            psName = FontType.Helvetica.name() + "-Bold";
                        } else if (!bold && italic) {
                            psName = FontType.Helvetica.name() + "-Oblique";
                        } else {
                            psName = FontType.Helvetica.name() + "-BoldOblique";
                        }
                    } else {
                        psName = FontType.Helvetica.name();
                    }
                    break;
                case Times_Roman:
                    if (!bold && !italic) {
                        psName = "Times-Roman";
                    } else if (bold && !italic) {
                        psName = "Times-Bold";
                    } else if (!bold && italic) {
                        psName = "Times-Italic";
                    } else {
                        psName = "Times-BoldItalic";
                    }
                    break;
                default:
                    break;
            }
            return psName;
        }

        public static String obtainFontName(String fontName, String fontStyle){
            // The fallback is plain "Courier" whatever fontStyle asked for.
            String psName = CPDFFont.getPsName(fontName, fontStyle);

            if (TextUtils.isEmpty(psName)){
                psName = obtainFontName(FontType.Courier, false, false);
            }

            return psName;
        }

        public static String obtainFontName(String fontName, boolean bold, boolean italic){

            // The fallback keeps the style flags, so an unknown family with bold only gives
            // "Courier-Bold".
            String psName = CPDFFont.getPsName(fontName, bold, italic);

            if (TextUtils.isEmpty(psName)){
                psName = obtainFontName(FontType.Courier, bold, italic);
            }

            return psName;
        }

    }

}
