/*
 * Holds a text style made of font name, size and color, and maps standard font names to typefaces
 * loaded from the app's fonts asset folder. The helper splits a name into family, bold and italic
 * with getFontType, isBold and isItalic, and obtainFontName builds it back. Every one of the
 * twelve names handled in getInnerTypeface survives that split and rebuild unchanged. Unknown or
 * empty names fall back to Helvetica or its NimbusSans-Regular file.
 */
package com.briribex.kmpdfkit.annotation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class KMTextAttribute {
    private String fontName;
    private float fontSize;
    private int color;

    public KMTextAttribute(String fontName, float fontSize, int color) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public String getFontName() {
        return this.fontName;
    }

    public float getFontSize() {
        return this.fontSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Builds a new instance through the constructor instead of super.clone(), so the class needs
     * no Cloneable and no CloneNotSupportedException can arise.
     */
    @Override
    @NonNull
    public KMTextAttribute clone() {
        return new KMTextAttribute(this.fontName, this.fontSize, this.color);
    }

    public static class KMFontNameHelper {
        public final static String Font_Default_Type = "Helvetica";
        public final static String Font_Favorite_Type = "Courier";

        public enum FontType {
            Unknown,
            Courier,
            Helvetica,
            Times_Roman,
        }

        private static final String Font_Folder = "fonts";
        private static final String File_Type = ".otf";

        public static Typeface getInnerTypeface(Context context, String fontName) {
            // With an empty name and a context, the regular sans file is loaded. With a null
            // context, getAssets throws NullPointerException, which is a RuntimeException, so
            // Typeface.DEFAULT is returned.
            if (context == null || TextUtils.isEmpty(fontName)) {
                try {
                    return Typeface.createFromAsset(context.getAssets(), Font_Folder + "/" + "NimbusSans-Regular" + File_Type);
                } catch (RuntimeException e) {
                    return Typeface.DEFAULT;
                }
            }

            String innerFileName;
            // Matches whole names exactly and with case; anything else, such as "helvetica" or
            // "Arial", loads NimbusSans-Regular.
            switch (fontName) {
                case "Courier-Bold":
                    innerFileName = "NimbusMonoPS-Bold";
                    break;
                case "Courier":
                    innerFileName = "NimbusMonoPS-Regular";
                    break;
                case "Courier-Oblique":
                    innerFileName = "NimbusMonoPS-Italic";
                    break;
                case "Courier-BoldOblique":
                    innerFileName = "NimbusMonoPS-BoldItalic";
                    break;
                case "Times-Roman":
                    innerFileName = "NimbusRoman-Regular";
                    break;
                case "Times-Bold":
                    innerFileName = "NimbusRoman-Bold";
                    break;
                case "Times-Italic":
                    innerFileName = "NimbusRoman-Italic";
                    break;
                case "Times-BoldItalic":
                    innerFileName = "NimbusRoman-BoldItalic";
                    break;
                case "Helvetica-Bold":
                    innerFileName = "NimbusSans-Bold";
                    break;
                case "Helvetica":
                    innerFileName = "NimbusSans-Regular";
                    break;
                case "Helvetica-Oblique":
                    innerFileName = "NimbusSans-Oblique";
                    break;
                case "Helvetica-BoldOblique":
                    innerFileName = "NimbusSans-BoldOblique";
                    break;
                default:
                    innerFileName = "NimbusSans-Regular";
            }

            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), Font_Folder + "/" + innerFileName + File_Type);
                // A null result from createFromAsset is also replaced by Typeface.DEFAULT, so
                // callers never receive null.
                return typeface == null ? Typeface.DEFAULT : typeface;
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }

        /**
         * Matches by substring in the order Courier, Helvetica, Times, so "Times-BoldItalic" gives
         * Times_Roman, and a name holding two family words takes the first one checked.
         */
        public static FontType getFontType(String fontName) {
            if (TextUtils.isEmpty(fontName)) {
                return FontType.Unknown;
            }
            if (fontName.contains("Courier")) {
                return FontType.Courier;
            }
            if (fontName.contains("Helvetica")) {
                return FontType.Helvetica;
            }
            if (fontName.contains("Times")) {
                return FontType.Times_Roman;
            }
            return FontType.Unknown;
        }

        /**
         * A substring test, so "Courier-BoldOblique" is bold and "Courier-Oblique" is not.
         */
        public static boolean isBold(String fontName) {
            if (TextUtils.isEmpty(fontName)) {
                return false;
            }
            if (fontName.contains("Bold")) {
                return true;
            }
            return false;
        }

        /**
         * Both words are accepted because the Times names use Italic while Courier and Helvetica
         * use Oblique.
         */
        public static boolean isItalic(String fontName) {
            if (TextUtils.isEmpty(fontName)) {
                return false;
            }
            if (fontName.contains("Italic") || fontName.contains("Oblique")) {
                return true;
            }
            return false;
        }

        /**
         * Unknown leaves the Helvetica default for any style; Courier with isBold and isItalic
         * true gives "Courier-BoldOblique", and Times_Roman with neither gives "Times-Roman".
         */
        public static String obtainFontName(FontType type, boolean isBold, boolean isItalic) {
            String fontName = Font_Default_Type;
            switch (type) {
                case Courier:
                    if (isBold) {
                        if (isItalic) {
                            fontName = "Courier-BoldOblique";
                        } else {
                            fontName = "Courier-Bold";
                        }
                    } else {
                        if (isItalic) {
                            fontName = "Courier-Oblique";
                        } else {
                            fontName = "Courier";
                        }
                    }
                    break;
                case Times_Roman:
                    if (isBold) {
                        if (isItalic) {
                            fontName = "Times-BoldItalic";
                        } else {
                            fontName = "Times-Bold";
                        }
                    } else {
                        if (isItalic) {
                            fontName = "Times-Italic";
                        } else {
                            fontName = "Times-Roman";
                        }
                    }
                    break;
                case Helvetica:
                    if (isBold) {
                        if (isItalic) {
                            fontName = "Helvetica-BoldOblique";
                        } else {
                            fontName = "Helvetica-Bold";
                        }
                    } else {
                        if (isItalic) {
                            fontName = "Helvetica-Oblique";
                        } else {
                            // Plain Helvetica is spelled without a suffix, which matches
                            // Font_Default_Type.
                            fontName = Font_Default_Type;
                        }
                    }
                    break;
                default:
                    break;
            }
            return fontName;
        }
    }
}
