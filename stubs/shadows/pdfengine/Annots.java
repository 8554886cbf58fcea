package pdfengine;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFCircleAnnotation;
import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFHighlightAnnotation;
import com.bririzo.core.annotation.CPDFInkAnnotation;
import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.annotation.CPDFSoundAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.annotation.CPDFSquigglyAnnotation;
import com.bririzo.core.annotation.CPDFStampAnnotation;
import com.bririzo.core.annotation.CPDFStrikeoutAnnotation;
import com.bririzo.core.annotation.CPDFTextAnnotation;
import com.bririzo.core.annotation.CPDFUnderlineAnnotation;
import com.bririzo.core.annotation.form.CPDFCheckboxWidget;
import com.bririzo.core.annotation.form.CPDFComboboxWidget;
import com.bririzo.core.annotation.form.CPDFListboxWidget;
import com.bririzo.core.annotation.form.CPDFPushbuttonWidget;
import com.bririzo.core.annotation.form.CPDFRadiobuttonWidget;
import com.bririzo.core.annotation.form.CPDFSignatureWidget;
import com.bririzo.core.annotation.form.CPDFTextWidget;
import com.bririzo.core.annotation.form.CPDFUnkownWidget;

import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Annotation handles: which SDK class wraps which PDF annotation subtype. */
final class Annots {
    private Annots() {
    }

    /** An annotation of a page. */
    static final class Annot {
        final Engine.Page page;
        final PDAnnotation a;

        Annot(Engine.Page page, PDAnnotation a) {
            this.page = page;
            this.a = a;
        }

        COSDictionary dict() {
            return a.getCOSObject();
        }
    }

    static Annot of(long handle) {
        Object o = Engine.get(handle);
        return o instanceof Annot ? (Annot) o : null;
    }

    /** SDK type id (CPDFAnnotation.Type) to PDF subtype. */
    static final Map<Integer, String> SUBTYPES = new HashMap<>();
    private static final Map<String, Class<? extends CPDFAnnotation>> CLASSES = new HashMap<>();

    static {
        SUBTYPES.put(CPDFAnnotation.Type.TEXT.id, "Text");
        SUBTYPES.put(CPDFAnnotation.Type.LINK.id, "Link");
        SUBTYPES.put(CPDFAnnotation.Type.FREETEXT.id, "FreeText");
        SUBTYPES.put(CPDFAnnotation.Type.LINE.id, "Line");
        SUBTYPES.put(CPDFAnnotation.Type.SQUARE.id, "Square");
        SUBTYPES.put(CPDFAnnotation.Type.CIRCLE.id, "Circle");
        SUBTYPES.put(CPDFAnnotation.Type.HIGHLIGHT.id, "Highlight");
        SUBTYPES.put(CPDFAnnotation.Type.UNDERLINE.id, "Underline");
        SUBTYPES.put(CPDFAnnotation.Type.SQUIGGLY.id, "Squiggly");
        SUBTYPES.put(CPDFAnnotation.Type.STRIKEOUT.id, "StrikeOut");
        SUBTYPES.put(CPDFAnnotation.Type.STAMP.id, "Stamp");
        SUBTYPES.put(CPDFAnnotation.Type.INK.id, "Ink");
        SUBTYPES.put(CPDFAnnotation.Type.SOUND.id, "Sound");
        CLASSES.put("Text", CPDFTextAnnotation.class);
        CLASSES.put("Link", CPDFLinkAnnotation.class);
        CLASSES.put("FreeText", CPDFFreetextAnnotation.class);
        CLASSES.put("Line", CPDFLineAnnotation.class);
        CLASSES.put("Square", CPDFSquareAnnotation.class);
        CLASSES.put("Circle", CPDFCircleAnnotation.class);
        CLASSES.put("Highlight", CPDFHighlightAnnotation.class);
        CLASSES.put("Underline", CPDFUnderlineAnnotation.class);
        CLASSES.put("Squiggly", CPDFSquigglyAnnotation.class);
        CLASSES.put("StrikeOut", CPDFStrikeoutAnnotation.class);
        CLASSES.put("Stamp", CPDFStampAnnotation.class);
        CLASSES.put("Ink", CPDFInkAnnotation.class);
        CLASSES.put("Sound", CPDFSoundAnnotation.class);
    }

    /** The SDK wrapper class of an annotation, or null for kinds the SDK does not list. */
    static Class<? extends CPDFAnnotation> classOf(PDAnnotation a) {
        String subtype = a.getSubtype();
        if ("Widget".equals(subtype)) {
            COSDictionary d = a.getCOSObject();
            COSName ft = fieldValue(d, COSName.FT) instanceof COSName ? (COSName) fieldValue(d, COSName.FT) : null;
            Object ffValue = fieldValue(d, COSName.FF);
            int ff = ffValue instanceof org.apache.pdfbox.cos.COSNumber ? ((org.apache.pdfbox.cos.COSNumber) ffValue).intValue() : 0;
            if (COSName.TX.equals(ft)) {
                return CPDFTextWidget.class;
            } else if (COSName.BTN.equals(ft)) {
                if ((ff & (1 << 16)) != 0) {
                    return CPDFPushbuttonWidget.class;
                }
                return (ff & (1 << 15)) != 0 ? CPDFRadiobuttonWidget.class : CPDFCheckboxWidget.class;
            } else if (COSName.CH.equals(ft)) {
                return (ff & (1 << 17)) != 0 ? CPDFComboboxWidget.class : CPDFListboxWidget.class;
            } else if (COSName.SIG.equals(ft)) {
                return CPDFSignatureWidget.class;
            }
            return CPDFUnkownWidget.class;
        }
        return CLASSES.get(subtype);
    }

    /** A field attribute of a widget, looked up on the widget and its parents. */
    private static Object fieldValue(COSDictionary d, COSName key) {
        for (int depth = 0; d != null && depth < 10; depth++) {
            if (d.containsKey(key)) {
                return d.getDictionaryObject(key);
            }
            d = d.getCOSDictionary(COSName.PARENT);
        }
        return null;
    }

    /** A new SDK wrapper (with its own handle) for the annotation, or null. */
    static CPDFAnnotation wrap(Engine.Page page, PDAnnotation a) {
        Class<? extends CPDFAnnotation> cls = classOf(a);
        if (cls == null) {
            return null;
        }
        long handle = Engine.put(new Annot(page, a));
        return ReflectionHelpers.callConstructor(cls, ClassParameter.from(long.class, handle));
    }
}
