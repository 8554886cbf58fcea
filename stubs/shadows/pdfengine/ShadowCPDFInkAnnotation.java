package pdfengine;

import android.graphics.PointF;

import com.bririzo.core.annotation.CPDFInkAnnotation;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of ink annotations: the strokes (InkList). */
@Implements(CPDFInkAnnotation.class)
public class ShadowCPDFInkAnnotation extends ShadowCPDFAnnotation {

    @Implementation
    protected boolean nativeSetInkPath(long annotPtr, PointF[][] inkPath) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || inkPath == null) {
            return false;
        }
        COSArray strokes = new COSArray();
        for (PointF[] stroke : inkPath) {
            COSArray points = new COSArray();
            for (PointF p : stroke) {
                points.add(new COSFloat(p.x));
                points.add(new COSFloat(p.y));
            }
            strokes.add(points);
        }
        an.dict().setItem(COSName.INKLIST, strokes);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected PointF[][] nativeGetInkPath(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        COSArray strokes = an == null ? null : an.dict().getCOSArray(COSName.INKLIST);
        if (strokes == null) {
            return null;
        }
        PointF[][] out = new PointF[strokes.size()][];
        for (int s = 0; s < strokes.size(); s++) {
            COSBase base = strokes.getObject(s);
            COSArray points = base instanceof COSArray ? (COSArray) base : new COSArray();
            out[s] = new PointF[points.size() / 2];
            for (int i = 0; i + 1 < points.size(); i += 2) {
                out[s][i / 2] = new PointF(((COSNumber) points.getObject(i)).floatValue(),
                        ((COSNumber) points.getObject(i + 1)).floatValue());
            }
        }
        return out;
    }
}
