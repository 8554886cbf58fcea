package pdfengine;

import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFTextAttribute;

import java.util.Locale;

import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of free text annotations: font, size and colour (DA) and alignment (Q). */
@Implements(CPDFFreetextAnnotation.class)
public class ShadowCPDFFreetextAnnotation extends ShadowCPDFAnnotation {

    private static final COSName FONT_NAME = COSName.getPDFName("FontName");

    @Implementation
    protected CPDFTextAttribute nativeGetFreetextDa(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return null;
        }
        String da = an.dict().getString(COSName.DA);
        float size = 12f;
        int color = 0xFF000000;
        if (da != null) {
            String[] parts = da.trim().split("\\s+");
            for (int i = 0; i < parts.length; i++) {
                try {
                    if ("Tf".equals(parts[i]) && i >= 1) {
                        size = Float.parseFloat(parts[i - 1]);
                    } else if ("rg".equals(parts[i]) && i >= 3) {
                        int r = Math.round(Float.parseFloat(parts[i - 3]) * 255);
                        int g = Math.round(Float.parseFloat(parts[i - 2]) * 255);
                        int b = Math.round(Float.parseFloat(parts[i - 1]) * 255);
                        color = 0xFF000000 | (r << 16) | (g << 8) | b;
                    }
                } catch (NumberFormatException ignored) {
                    // keep the default
                }
            }
        }
        String fontName = an.dict().getString(FONT_NAME);
        return new CPDFTextAttribute(fontName == null ? "Helvetica" : fontName, size, color);
    }

    @Implementation
    protected boolean nativeSetFreetextDa(long annotPtr, CPDFTextAttribute attr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || attr == null) {
            return false;
        }
        int c = attr.getColor();
        // the font's usual resource name (Courier, Times or else Helvetica) names it in the DA
        String font = String.valueOf(attr.getFontName());
        an.dict().setString(COSName.DA, String.format(Locale.ROOT, "/%s %.2f Tf %.3f %.3f %.3f rg",
                font.contains("Courier") ? "Cour" : font.contains("Times") ? "TiRo" : "Helv", attr.getFontSize(), ((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f));
        an.dict().setString(FONT_NAME, attr.getFontName());
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected int nativeGetFreetextAlignment(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? -1 : an.dict().getInt(COSName.Q, 0);
    }

    @Implementation
    protected boolean nativeSetFreetextAlignment(long annotPtr, int alignment) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setInt(COSName.Q, alignment);
        an.page.doc.dirty = true;
        return true;
    }
}
