package pdfengine;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;

/** Checked state of check boxes and radio buttons: the widget's appearance state. */
final class ShadowCPDFCheckableWidget {
    private ShadowCPDFCheckableWidget() {
    }

    static boolean isChecked(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        COSName as = an.dict().getCOSName(COSName.AS);
        return as != null && !COSName.Off.equals(as);
    }

    static boolean setChecked(long annotPtr, boolean checked) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        // Without a normal appearance dictionary the on state falls back to the name Yes.
        // Otherwise the last key that is not Off is used.
        COSName on = COSName.getPDFName("Yes");
        COSDictionary ap = an.dict().getCOSDictionary(COSName.AP);
        COSDictionary normal = ap == null ? null : ap.getCOSDictionary(COSName.N);
        if (normal != null) {
            for (COSName key : normal.keySet()) {
                if (!COSName.Off.equals(key)) {
                    on = key;
                }
            }
        }
        COSName state = checked ? on : COSName.Off;
        an.dict().setItem(COSName.AS, state);
        COSDictionary field = an.dict().containsKey(COSName.FT) || !an.dict().containsKey(COSName.PARENT)
                ? an.dict() : an.dict().getCOSDictionary(COSName.PARENT);
        field.setItem(COSName.V, state);
        an.page.doc.dirty = true;
        return true;
    }
}
