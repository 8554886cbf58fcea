package pdfengine;

import com.bririzo.core.annotation.form.CPDFWidget;

import java.util.Locale;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives common to form widgets: field name, type, flags, colours, appearance. */
@Implements(CPDFWidget.class)
public class ShadowCPDFWidget extends ShadowCPDFAnnotation {

    private static final COSName CHECK_STYLE = COSName.getPDFName("CheckStyle");
    private static final String[] BORDER_STYLES = {"S", "D", "B", "I", "U"};

    /** The field dictionary of a widget (the widget itself when merged with its field). */
    static COSDictionary field(Annots.Annot an) {
        COSDictionary d = an.dict();
        if (d.containsKey(COSName.T) || d.containsKey(COSName.FT) || d.getCOSDictionary(COSName.PARENT) == null) {
            return d;
        }
        return d.getCOSDictionary(COSName.PARENT);
    }

    /** The PDFBox field of the widget, or null. */
    static PDField pdField(Annots.Annot an) {
        PDAcroForm form = an.page.doc.pd.getDocumentCatalog().getAcroForm();
        if (form == null) {
            return null;
        }
        COSDictionary dict = field(an);
        for (PDField f : form.getFieldTree()) {
            if (f.getCOSObject() == dict) {
                return f;
            }
        }
        return null;
    }

    /** Rebuilds a text, list or combo field's appearance from its value; other kinds keep theirs. */
    static boolean refreshAppearance(Annots.Annot an) {
        PDField f = pdField(an);
        try {
            if (f instanceof PDTextField) {
                String v = ((PDTextField) f).getValue();
                ((PDTextField) f).setValue(v == null ? "" : v);
            } else if (f instanceof PDChoice) {
                ((PDChoice) f).setValue(((PDChoice) f).getValue());
            }
            return true;
        } catch (Exception e) {
            PDAcroForm form = an.page.doc.pd.getDocumentCatalog().getAcroForm();
            if (form != null) {
                form.setNeedAppearances(true);
            }
            return true;
        }
    }

    static COSDictionary mk(Annots.Annot an) {
        COSDictionary mk = an.dict().getCOSDictionary(COSName.MK);
        if (mk == null) {
            mk = new COSDictionary();
            an.dict().setItem(COSName.MK, mk);
        }
        return mk;
    }

    @Implementation
    protected int nativeGetFieldFlag(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? 0 : field(an).getInt(COSName.FF, 0);
    }

    @Implementation
    protected boolean nativeSetFieldFlag(long annotPtr, int flag) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        field(an).setInt(COSName.FF, flag);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetFieldName(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        PDField f = an == null ? null : pdField(an);
        return f != null ? f.getFullyQualifiedName() : an == null ? null : field(an).getString(COSName.T);
    }

    @Implementation
    protected boolean nativeSetFieldName(long annotPtr, String name) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        field(an).setString(COSName.T, name);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetFieldType(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : field(an).getNameAsString(COSName.FT);
    }

    @Implementation
    protected boolean nativeSetFieldType(long annotPtr, String type) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        field(an).setName(COSName.FT, type);
        return true;
    }

    @Implementation
    protected float[] nativeGetWidgetBgRGBColor(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : color(mk(an), COSName.BG);
    }

    @Implementation
    protected boolean nativeSetWidgetBgRGBColor(long annotPtr, float r, float g, float b) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && setMk(an, COSName.BG, r, g, b);
    }

    @Implementation
    protected boolean nativeClearWidgetBgRGBColor(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        mk(an).removeItem(COSName.BG);
        return true;
    }

    @Implementation
    protected float[] nativeGetWidgetBorderRGBColor(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : color(mk(an), COSName.BC);
    }

    @Implementation
    protected boolean nativeSetWidgetBorderRGBColor(long annotPtr, float r, float g, float b) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && setMk(an, COSName.BC, r, g, b);
    }

    @Implementation
    protected boolean nativeClearWidgetBorderRGBColor(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        mk(an).removeItem(COSName.BC);
        return true;
    }

    private static boolean setMk(Annots.Annot an, COSName key, float r, float g, float b) {
        COSArray array = new COSArray();
        array.add(new org.apache.pdfbox.cos.COSFloat(r));
        array.add(new org.apache.pdfbox.cos.COSFloat(g));
        array.add(new org.apache.pdfbox.cos.COSFloat(b));
        mk(an).setItem(key, array);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected int nativeGetWidgetBorderStyle(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        COSDictionary bs = an == null ? null : an.dict().getCOSDictionary(COSName.BS);
        String s = bs == null ? "S" : bs.getNameAsString(COSName.S, "S");
        for (int i = 0; i < BORDER_STYLES.length; i++) {
            if (BORDER_STYLES[i].equals(s)) {
                return i;
            }
        }
        return 0;
    }

    @Implementation
    protected boolean nativeSetWidgetBorderStyle(long annotPtr, int style) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || style < 0 || style >= BORDER_STYLES.length) {
            return false;
        }
        COSDictionary bs = an.dict().getCOSDictionary(COSName.BS);
        if (bs == null) {
            bs = new COSDictionary();
            an.dict().setItem(COSName.BS, bs);
        }
        bs.setName(COSName.S, BORDER_STYLES[style]);
        return true;
    }

    @Implementation
    protected float[] nativeGetWidgetCheckColor(long annotPtr) {
        return nativeGetRGBColor(annotPtr);
    }

    @Implementation
    protected boolean nativeSetWidgetCheckColor(long annotPtr, float r, float g, float b) {
        return nativeSetRGBColor(annotPtr, r, g, b);
    }

    @Implementation
    protected int nativeGetWidgetCheckStyle(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? 0 : an.dict().getInt(CHECK_STYLE, 0);
    }

    @Implementation
    protected boolean nativeSetWidgetCheckStyle(long annotPtr, int style) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setInt(CHECK_STYLE, style);
        return true;
    }

    @Implementation
    protected boolean nativeUpdateFormCustomAp(long annotPtr, boolean correct, int ap,
            String trustedAppearance, String normalState) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && refreshAppearance(an);
    }

    @Implementation
    protected boolean nativeUpdateFormAp(long annotPtr, int correct, String trustedAppearance,
            String normalState) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && refreshAppearance(an);
    }

    /** Font name, size and colour kept in the field's DA. */
    static String daFont(Annots.Annot an) {
        String da = field(an).getString(COSName.DA);
        if (da != null) {
            String[] parts = da.trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                if ("Tf".equals(parts[i]) && i >= 2 && parts[i - 2].startsWith("/")) {
                    return parts[i - 2].substring(1);
                }
            }
        }
        return "Helv";
    }

    static float daSize(Annots.Annot an) {
        String da = field(an).getString(COSName.DA);
        if (da != null) {
            String[] parts = da.trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                if ("Tf".equals(parts[i])) {
                    try {
                        return Float.parseFloat(parts[i - 1]);
                    } catch (NumberFormatException ignored) {
                        return 12f;
                    }
                }
            }
        }
        return 12f;
    }

    static float[] daColor(Annots.Annot an) {
        String da = field(an).getString(COSName.DA);
        if (da != null) {
            String[] parts = da.trim().split("\\s+");
            for (int i = 3; i < parts.length; i++) {
                if ("rg".equals(parts[i])) {
                    try {
                        return new float[]{Float.parseFloat(parts[i - 3]), Float.parseFloat(parts[i - 2]),
                                Float.parseFloat(parts[i - 1])};
                    } catch (NumberFormatException ignored) {
                        break;
                    }
                }
            }
        }
        return new float[]{0, 0, 0};
    }

    static boolean setDa(Annots.Annot an, String font, float size, float[] c) {
        field(an).setString(COSName.DA, String.format(Locale.ROOT, "/%s %.2f Tf %.3f %.3f %.3f rg",
                font, size, c[0], c[1], c[2]));
        an.page.doc.dirty = true;
        return true;
    }
}
