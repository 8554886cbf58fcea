package pdfengine;

import android.graphics.PointF;

import com.bririzo.core.annotation.CPDFMarkupAnnotation;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of the text markups: quad points and the marked text. */
@Implements(CPDFMarkupAnnotation.class)
public class ShadowCPDFMarkupAnnotation extends ShadowCPDFAnnotation {

    static final COSName MARKED_TEXT = COSName.getPDFName("MarkedText");

    @Implementation
    protected boolean nativeSetMarkedText(long annotPtr, String text) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null) {
            return false;
        }
        an.dict().setString(MARKED_TEXT, text);
        an.page.doc.dirty = true;
        return true;
    }

    @Implementation
    protected String nativeGetMarkedText(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an == null ? null : an.dict().getString(MARKED_TEXT);
    }

    /** Each 4 points (any order) become one PDF quad: upper-left, upper-right, lower-left, lower-right. */
    @Implementation
    protected boolean nativeSetQuadPoints(long annotPtr, PointF[] points) {
        Annots.Annot an = Annots.of(annotPtr);
        if (an == null || points == null || points.length % 4 != 0) {
            return false;
        }
        COSArray quads = new COSArray();
        for (int i = 0; i < points.length; i += 4) {
            float minX = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            for (int k = i; k < i + 4; k++) {
                minX = Math.min(minX, points[k].x);
                maxX = Math.max(maxX, points[k].x);
                minY = Math.min(minY, points[k].y);
                maxY = Math.max(maxY, points[k].y);
            }
            for (float f : new float[]{minX, maxY, maxX, maxY, minX, minY, maxX, minY}) {
                quads.add(new COSFloat(f));
            }
        }
        an.dict().setItem(COSName.QUADPOINTS, quads);
        an.page.doc.dirty = true;
        return true;
    }

    /** Per quad: (left, bottom), (right, bottom), (left, top), (right, top). */
    @Implementation
    protected PointF[] nativeGetQuadPoints(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        COSArray quads = an == null ? null : an.dict().getCOSArray(COSName.QUADPOINTS);
        if (quads == null) {
            return null;
        }
        int count = quads.size() / 8;
        PointF[] out = new PointF[count * 4];
        for (int q = 0; q < count; q++) {
            float minX = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            for (int k = 0; k < 8; k += 2) {
                float x = ((COSNumber) quads.getObject(q * 8 + k)).floatValue();
                float y = ((COSNumber) quads.getObject(q * 8 + k + 1)).floatValue();
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
            out[q * 4] = new PointF(minX, minY);
            out[q * 4 + 1] = new PointF(maxX, minY);
            out[q * 4 + 2] = new PointF(minX, maxY);
            out[q * 4 + 3] = new PointF(maxX, maxY);
        }
        return out;
    }
}
