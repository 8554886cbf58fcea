/*
 * Lists the fonts known to native code and maps a family name plus style to a PostScript name. The
 * "out" and "inner" lists are fetched from native code once and cached in static fields. The out
 * list is filtered and sorted first; then both lists are merged into a third sorted list that
 * every lookup searches. Each CPDFFontName holds index-aligned style and PostScript name lists, so
 * a style found at index i selects the PostScript name at index i.
 */
package com.bririzo.core.font;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CPDFFont {

    private static ArrayList<CPDFFontName> innerFontNameList;

    private static ArrayList<CPDFFontName> outFontNameList;

    /**
     * Assigned before it is filled, so after the first getFontName call it is never null, even
     * when both source lists were null and it stayed empty.
     */
    private static ArrayList<CPDFFontName> fontNameList;

    private static native boolean nativeSetFontPlatform(int platform);

    private static native String nativeGetFamilyName(String font_name);

    private static native ArrayList<CPDFFontName> nativeGetOutFontName();

    private static native ArrayList<CPDFFontName> nativeGetInnerFontName();

    private static boolean setFontPlatform(int platform) {
        return nativeSetFontPlatform(platform);
    }

    public static ArrayList<CPDFFontName> getInnerFontName() {
        // A null native result is not cached, so the native call is repeated on the next request.
        if (innerFontNameList == null) {
            innerFontNameList = nativeGetInnerFontName();
        }
        return innerFontNameList;
    }

    public static ArrayList<CPDFFontName> getOutFontName() {
        if (outFontNameList == null) {
            outFontNameList = nativeGetOutFontName();
            // Returning here leaves the cache null, so filtering and sorting run only once, on the
            // first non-null native result.
            if (outFontNameList == null) return null;

            // remove blocked family names
            List<String> forbiddenFontNameList = new ArrayList<>(Arrays.asList("MIUI EX"));
            for (int i = outFontNameList.size() - 1; i >= 0; --i) {
                String familyName = outFontNameList.get(i).getFamilyName();
                for (String forbiddenName : forbiddenFontNameList) {
                    if (familyName.equals(forbiddenName)) {
                        outFontNameList.remove(i);
                        // Dropping the matched name means each blocked name removes at most one
                        // entry. The break right after is needed because the inner for-each would
                        // otherwise keep iterating a list it just changed.
                        forbiddenFontNameList.remove(forbiddenName);
                        break;
                    }
                }
            }

            // String.compareTo orders by UTF-16 code units, so the order is case-sensitive: "Zapf"
            // sorts before "arial".
            Collections.sort(outFontNameList, new Comparator<CPDFFontName>() {
                @Override
                public int compare(CPDFFontName t0, CPDFFontName t1) {
                    return t0.getFamilyName().compareTo(t1.getFamilyName());
                }
            });
        }
        return outFontNameList;
    }

    public static ArrayList<CPDFFontName> getFontName() {
        if (fontNameList != null) return fontNameList;

        fontNameList = new ArrayList<>();
        ArrayList<CPDFFontName> arr_out = getOutFontName();
        // Collections.sort is stable. When both lists hold the same family name, the out entry
        // stays ahead and is the one every lookup below returns.
        ArrayList<CPDFFontName> arr_inner = getInnerFontName();
        if (arr_out != null) fontNameList.addAll(arr_out);
        if (arr_inner != null) fontNameList.addAll(arr_inner);

        Collections.sort(fontNameList, new Comparator<CPDFFontName>() {
            @Override
            public int compare(CPDFFontName t0, CPDFFontName t1) {
                return t0.getFamilyName().compareTo(t1.getFamilyName());
            }
        });
        return fontNameList;
    }

    public static String getFamilyName(String font_name) {
        return TextUtils.isEmpty(font_name) ? null : nativeGetFamilyName(font_name);
    }

    /**
     * Returns the PostScript names of the first entry whose family name matches exactly and
     * case-sensitively. Returns null for an empty name, an empty font list or no match. The result
     * is the entry's own list field.
     */
    public static ArrayList<String> getPSNameList(String familyName) {
        if (TextUtils.isEmpty(familyName)) return null;
        ArrayList<CPDFFontName> _list = getFontName();
        if (_list == null || _list.size() == 0) return null;
        CPDFFontName item = null;
        for (CPDFFontName _item : _list) {
            if (_item != null) {
                if (familyName.equals(_item.getFamilyName())) {
                    item = _item;
                    break;
                }
            }
        }
        if (item == null) return null;
        return item.getPsName();
    }

    /**
     * Same lookup as getPSNameList, but returns the style names, which are index-aligned with the
     * PostScript names.
     */
    public static ArrayList<String> getStyleName(String familyName) {
        if (TextUtils.isEmpty(familyName)) return null;
        ArrayList<CPDFFontName> _list = getFontName();
        if (_list == null || _list.size() == 0) return null;
        CPDFFontName item = null;
        for (CPDFFontName _item : _list) {
            if (_item != null) {
                if (familyName.equals(_item.getFamilyName())) {
                    item = _item;
                    break;
                }
            }
        }
        if (item == null) return null;
        return item.getStyleName();
    }

    private static boolean containItalic(String styleName) {
        // Case-sensitive substring test, so "BoldOblique" counts but "italic" does not.
        return styleName.contains("Italic") || styleName.contains("Oblique");
    }

    /**
     * Picks a PostScript name for a family from bold/italic flags. Falls back to the family's
     * first PostScript name when no plain-weight style matches.
     */
    public static String getPsName(String familyName, boolean isBold, boolean isItalic) {
        if (TextUtils.isEmpty(familyName)) return null;
        ArrayList<CPDFFontName> _list = getFontName();
        if (_list == null || _list.size() == 0) return null;
        CPDFFontName item = null;
        for (CPDFFontName _item : _list) {
            if (_item != null) {
                if (familyName.equals(_item.getFamilyName())) {
                    item = _item;
                    break;
                }
            }
        }

        if (item == null) return null;
        ArrayList<String> styleNameList = item.getStyleName();
        if (styleNameList == null) return null;

        boolean hasBold = false;
        boolean hasItalic = false;
        for (int i = 0; i < styleNameList.size(); i++) {
            String _styleName = styleNameList.get(i);
            if (TextUtils.isEmpty(_styleName)) continue;
            if (_styleName.contains("Bold")) hasBold = true;
            if (containItalic(_styleName)) hasItalic = true;
        }
        // A request the family cannot meet is dropped. Asking for bold italic in a family with
        // italics but no bold therefore looks for a plain italic instead.
        isBold = isBold && hasBold;
        isItalic = isItalic && hasItalic;
        int selectedIndex = -1;
        for (int i = 0; i < styleNameList.size(); i++) {
            String _styleName = styleNameList.get(i);
            if (TextUtils.isEmpty(_styleName)) continue;
            // Weight variants are skipped by substring, which also skips names like "ExtraLight".
            // For example, styles [Regular, Bold, Light Italic, Italic] with only italic requested
            // skip index 2 and select index 3.
            if (
                    _styleName.contains("Black") ||
                            _styleName.contains("Light") ||
                            _styleName.contains("Medium") ||
                            _styleName.contains("Thin")
            )
                continue;
            if (isBold == true && isItalic == true) { //需要粗体带倾斜
                if (_styleName.contains("Bold") && containItalic(_styleName)) {
                    selectedIndex = i;
                    break;
                }
            } else if (isBold == true && isItalic == false) { //需要粗体，不要倾斜
                if (_styleName.contains("Bold") && !containItalic(_styleName)) {
                    selectedIndex = i;
                    break;
                }
            } else if (isBold == false && isItalic == true) { //不要粗体，需要倾斜
                if (!_styleName.contains("Bold") && containItalic(_styleName)) {
                    selectedIndex = i;
                    break;
                }
            } else { //不要粗体，不要倾斜
                if (!_styleName.contains("Bold") && !containItalic(_styleName)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Style and PostScript lists are assumed index-aligned. An index past the PostScript list
        // yields null, while no match (-1) returns entry 0. For example, bold italic requested
        // from [Regular, Bold, Italic] finds no combined style and returns the Regular PostScript
        // name.
        ArrayList<String> psNameList = item.getPsName();
        if (psNameList == null || psNameList.size() <= 0 || selectedIndex >= psNameList.size())
            return null;
        if (selectedIndex < 0) {
            return psNameList.get(0);
        }
        return psNameList.get(selectedIndex);
    }

    /**
     * Exact, case-sensitive match on both family and style. Unlike the flag-based overload there
     * is no fallback, so an unknown style returns null.
     */
    public static String getPsName(String familyName, String styleName) {
        if (TextUtils.isEmpty(familyName) || TextUtils.isEmpty(styleName)) return null;
        ArrayList<CPDFFontName> _list = getFontName();
        if (_list == null || _list.size() == 0) return null;
        CPDFFontName item = null;
        for (CPDFFontName _item : _list) {
            if (_item != null) {
                if (familyName.equals(_item.getFamilyName())) {
                    item = _item;
                    break;
                }
            }
        }

        if (item == null) return null;
        ArrayList<String> styleNameList = item.getStyleName();
        if (styleNameList == null) return null;

        int selectedIndex = -1;
        for (int i = 0; i < styleNameList.size(); i++) {
            String _styleName = styleNameList.get(i);
            if (styleName.equals(_styleName)) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex < 0) return null;
        ArrayList<String> psNameList = item.getPsName();
        if (psNameList == null || psNameList.size() <= selectedIndex) return null;
        return psNameList.get(selectedIndex);
    }
}
