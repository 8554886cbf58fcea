package pdfengine;

import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.action.CPDFAction;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of link annotations: destination (Dest) and action (A). */
@Implements(CPDFLinkAnnotation.class)
public class ShadowCPDFLinkAnnotation extends ShadowCPDFAnnotation {

    @Implementation
    protected CPDFDestination nativeGetDestination(long annotPtr, CPDFDocument document) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return null;
        }
        COSBase dest = an.dict().getDictionaryObject(COSName.DEST);
        if (dest == null) {
            COSDictionary action = an.dict().getCOSDictionary(COSName.A);
            if (action != null && "GoTo".equals(action.getNameAsString(COSName.S))) {
                dest = action.getDictionaryObject(COSName.D);
            }
        }
        return Actions.read(an.page.doc, dest);
    }

    @Implementation
    protected boolean nativeSetDestination(long annotPtr, CPDFDocument document, int pageIndex,
            float x, float y, float zoom) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || pageIndex < 0 || pageIndex >= an.page.doc.pd.getNumberOfPages()) {
            return false;
        }
        an.dict().removeItem(COSName.A);
        an.dict().setItem(COSName.DEST, Actions.destination(an.page.doc, pageIndex, x, y, zoom));
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFAction nativeGetLinkAction(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : Actions.wrap(an.page.doc, an.dict().getCOSDictionary(COSName.A));
    }

    @Implementation
    protected boolean nativeSetLinkAction(long annotPtr, CPDFAction action) {
        Annots.Annot an = Annots.of(annotPtr);
        Object o = action == null ? null : Engine.get(action.actionPtr);
        if (an == null || !(o instanceof Actions.Act)) {
            return false;
        }
        an.dict().removeItem(COSName.DEST);
        an.dict().setItem(COSName.A, ((Actions.Act) o).dict);
        an.page.doc.dirty = true;
        return true;
    }
}
