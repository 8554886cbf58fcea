package pdfengine;

import android.graphics.PointF;

import com.bririzo.core.annotation.CPDFLineAnnotation;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of line annotations: end points and line endings. */
@Implements(CPDFLineAnnotation.class)
public class ShadowCPDFLineAnnotation extends ShadowCPDFAnnotation {

    /** CPDFLineAnnotation.LineType ids 0..6 to PDF line ending names. */
    private static final String[] ENDINGS = {"None", "OpenArrow", "ClosedArrow", "Square", "Circle", "Diamond", "Butt"};

    @Implementation
    protected PointF[] nativeGetLinePoints(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        COSArray l = an == null ? null : an.dict().getCOSArray(COSName.L);
        if (l == null || l.size() < 4) {
            return null;
        }
        float[] f = new float[4];
        for (int i = 0; i < 4; i++) {
            f[i] = ((COSNumber) l.getObject(i)).floatValue();
        }
        return new PointF[]{new PointF(f[0], f[1]), new PointF(f[2], f[3])};
    }

    @Implementation
    protected boolean nativeSetLinePoints(long annotPtr, float x1, float y1, float x2, float y2) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        COSArray l = new COSArray();
        for (float f : new float[]{x1, y1, x2, y2}) {
            l.add(new COSFloat(f));
        }
        an.dict().setItem(COSName.L, l);
        // the rect spans the end points (the appearance widens it by the line's endings)
        an.a.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(Math.min(x1, x2), Math.min(y1, y2),
                Math.abs(x2 - x1), Math.abs(y2 - y1)));
        an.page.doc.dirty = true;
        return true;
    }

    private static int ending(Annots.Annot an, int index) {
        COSArray le = an == null ? null : an.dict().getCOSArray(COSName.LE);
        if (le == null || le.size() <= index) {
            return 0;
        }
        String name = le.getName(index);
        for (int i = 0; i < ENDINGS.length; i++) {
            if (ENDINGS[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected int nativeGetLineHeadType(long annotPtr) {
        return ending(Annots.of(annotPtr), 0);
    }

    @Implementation
    protected int nativeGetLineTailType(long annotPtr) {
        return ending(Annots.of(annotPtr), 1);
    }

    @Implementation
    protected boolean nativeSetLineType(long annotPtr, int head, int tail) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        COSArray le = new COSArray();
        le.add(COSName.getPDFName(ENDINGS[head >= 0 && head < ENDINGS.length ? head : 0]));
        le.add(COSName.getPDFName(ENDINGS[tail >= 0 && tail < ENDINGS.length ? tail : 0]));
        an.dict().setItem(COSName.LE, le);
        an.page.doc.dirty = true;
        return true;
    }
}
