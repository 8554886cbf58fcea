/*
 * Reads and writes a text field's value, font, size, colour, alignment (Q) and field flags, where
 * flag 1 << 12 marks multi-line and 1 << 13 password. Font changes rewrite the default appearance
 * with the other two parts kept; setting text goes through PDFBox's text field when possible and
 * falls back to storing V directly. Reset puts back the DV default, or empty text without one.
 */
package pdfengine;

import com.bririzo.core.annotation.form.CPDFTextWidget;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of text fields: value, font, alignment, multi-line. */
@Implements(CPDFTextWidget.class)
public class ShadowCPDFTextWidget extends ShadowCPDFWidget {

    private static final int MULTILINE = 1 << 12;
    private static final int PASSWORD = 1 << 13;

    @Implementation
    protected String nativeGetText(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : field(an).getString(COSName.V);
    }

    @Implementation
    protected boolean nativeSetText(long annotPtr, String text) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        PDField f = pdField(an);
        try {
            if (f instanceof PDTextField) {
                ((PDTextField) f).setValue(text == null ? "" : text);
            } else {
                field(an).setString(COSName.V, text);
            }
        } catch (Exception e) {
            field(an).setString(COSName.V, text);
        }
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetFontName(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : daFont(an);
    }

    @Implementation
    protected boolean nativeSetFontName(long annotPtr, String name) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && setDa(an, name, daSize(an), daColor(an));
    }

    @Implementation
    protected float nativeGetFontSize(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? 0 : daSize(an);
    }

    @Implementation
    protected boolean nativeSetFontSize(long annotPtr, float size) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && setDa(an, daFont(an), size, daColor(an));
    }

    @Implementation
    protected float[] nativeGetFontRGBColor(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : daColor(an);
    }

    @Implementation
    protected boolean nativeSetFontRGBColor(long annotPtr, float r, float g, float b) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && setDa(an, daFont(an), daSize(an), new float[]{r, g, b});
    }

    @Implementation
    protected int nativeGetJustification(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? 0 : field(an).getInt(COSName.Q, 0);
    }

    @Implementation
    protected boolean nativeSetJustification(long annotPtr, int justification) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        field(an).setInt(COSName.Q, justification);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected boolean nativeIsMultiLine(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && (field(an).getInt(COSName.FF, 0) & MULTILINE) != 0;
    }

    @Implementation
    protected boolean nativeSetMultiLine(long annotPtr, boolean multiline) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        int ff = field(an).getInt(COSName.FF, 0);
        field(an).setInt(COSName.FF, multiline ? ff | MULTILINE : ff & ~MULTILINE);
        return true;
    }

    @Implementation
    protected boolean nativeIsPassword(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && (field(an).getInt(COSName.FF, 0) & PASSWORD) != 0;
    }

    @Implementation
    protected int nativeGetTextFieldSpecail(long annotPtr) {
        return 0;
    }

    @Implementation
    protected boolean nativeResetForm(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        String dv = field(an).getString(COSName.DV);
        return nativeSetText(annotPtr, dv == null ? "" : dv);
    }
}
