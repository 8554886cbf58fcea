package pdfengine;

import com.bririzo.core.font.CPDFFont;
import com.bririzo.core.font.CPDFFontName;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFFont: the engine's built-in fonts are the PDF standard fonts; no others. */
@Implements(CPDFFont.class)
public class ShadowCPDFFont {

    private static final String[][] FAMILIES = {
            {"Helvetica", "Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique"},
            {"Courier", "Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique"},
            {"Times", "Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic"}};
    private static final String[] STYLES = {"Regular", "Bold", "Italic", "Bold Italic"};

    @Implementation
    protected static ArrayList<CPDFFontName> nativeGetInnerFontName() {
        ArrayList<CPDFFontName> out = new ArrayList<>();
        for (String[] family : FAMILIES) {
            CPDFFontName name = new CPDFFontName();
            name.setFamilyName(family[0]);
            name.setStyleName(new ArrayList<>(Arrays.asList(STYLES)));
            name.setPsName(new ArrayList<>(Arrays.asList(family).subList(1, 5)));
            name.setFontMap(new ArrayList<>(Arrays.asList(0, 1, 2, 3)));
            name.updateBoldItalicSupport();
            out.add(name);
        }
        return out;
    }

    @Implementation
    protected static ArrayList<CPDFFontName> nativeGetOutFontName() {
        return new ArrayList<>();
    }

    @Implementation
    protected static String nativeGetFamilyName(String fontName) {
        for (String[] family : FAMILIES) {
            for (String name : family) {
                if (name.equalsIgnoreCase(fontName)) {
                    return family[0];
                }
            }
        }
        return null;
    }

    @Implementation
    protected static boolean nativeSetFontPlatform(int platform) {
        return true;
    }
}
