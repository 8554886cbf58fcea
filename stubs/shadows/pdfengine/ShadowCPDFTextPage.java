package pdfengine;

import android.graphics.RectF;

import com.bririzo.core.page.CPDFTextPage;
import com.bririzo.core.page.CPDFTextRange;
import com.bririzo.core.page.CPDFTextSelection;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFTextPage over a TextLayer. */
@Implements(CPDFTextPage.class)
public class ShadowCPDFTextPage {

    private static TextLayer layer(long ptr) {
        Object o = Engine.get(ptr);
        return o instanceof TextLayer ? (TextLayer) o : null;
    }

    @Implementation
    protected int nativeGetCountChars(long textPagePtr) {
        TextLayer l = layer(textPagePtr);
        return l == null ? 0 : l.text.length();
    }

    @Implementation
    protected String nativeGetText(long textPagePtr, int start, int count) {
        TextLayer l = layer(textPagePtr);
        if (l == null || start < 0 || start > l.text.length()) {
            return null;
        }
        return l.text.substring(start, Math.min(l.text.length(), start + Math.max(0, count)));
    }

    @Implementation
    protected RectF nativeGetCharBox(long textPagePtr, int charIndex) {
        TextLayer l = layer(textPagePtr);
        if (l == null || charIndex < 0 || charIndex >= l.boxes.size() || l.boxes.get(charIndex) == null) {
            return null;
        }
        return new RectF(l.boxes.get(charIndex));
    }

    @Implementation
    protected int nativeGetCharIndexAtPos(long textPagePtr, float x, float y, float xTolerance,
            float yTolerance) {
        TextLayer l = layer(textPagePtr);
        if (l == null) {
            return -1;
        }
        for (int i = 0; i < l.boxes.size(); i++) {
            RectF b = l.boxes.get(i);
            if (b != null && x >= b.left - xTolerance && x <= b.right + xTolerance
                    && y <= b.top + yTolerance && y >= b.bottom - yTolerance) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected String nativeGetBoundedText(long textPagePtr, float left, float top, float right,
            float bottom) {
        TextLayer l = layer(textPagePtr);
        if (l == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        float lo = Math.min(top, bottom);
        float hi = Math.max(top, bottom);
        for (int i = 0; i < l.boxes.size(); i++) {
            RectF b = l.boxes.get(i);
            if (b != null && b.centerX() >= Math.min(left, right) && b.centerX() <= Math.max(left, right)
                    && (b.top + b.bottom) / 2 >= lo && (b.top + b.bottom) / 2 <= hi) {
                sb.append(l.text.charAt(i));
            }
        }
        return sb.toString();
    }

    @Implementation
    protected CPDFTextSelection[] nativeGetSelectionsByLineForRange(long textPagePtr, int location,
            int count) {
        return selections(textPagePtr, location, count);
    }

    @Implementation
    protected CPDFTextSelection[] nativeGetSelectionsByTextForRange(long textPagePtr, int location,
            int count) {
        return selections(textPagePtr, location, count);
    }

    private static CPDFTextSelection[] selections(long textPagePtr, int location, int count) {
        TextLayer l = layer(textPagePtr);
        if (l == null) {
            return null;
        }
        List<RectF> rects = l.lineRects(location, count);
        CPDFTextSelection[] out = new CPDFTextSelection[rects.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new CPDFTextSelection(rects.get(i), new CPDFTextRange(location, count));
        }
        return out;
    }

    @Implementation
    protected boolean nativeClose(long textPagePtr) {
        return Engine.remove(textPagePtr) != null;
    }
}
