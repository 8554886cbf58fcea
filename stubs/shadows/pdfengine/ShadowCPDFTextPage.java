/*
 * Answers text queries on a TextLayer found by its handle, where text holds the characters and
 * boxes holds one rectangle per character, null for a character with no box. Hit tests treat top
 * as the larger y. Position lookups pick the nearest box, weighting vertical distance four times
 * (dy squared times 4), so a point between lines prefers the closer line. Word selection grows
 * from that character over neighbouring letters and digits with boxes; line selection grows over
 * all boxed neighbours and past spaces, then unions the line rectangles. Rectangle queries collect
 * characters whose box centre lies inside, and range selections return one selection per line
 * rectangle, each carrying the whole requested range.
 */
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

    /** Index of the char under the point, else of the nearest char (-1 without text). */
    private static int nearest(TextLayer l, float x, float y) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < l.boxes.size(); i++) {
            RectF b = l.boxes.get(i);
            if (b == null) {
                continue;
            }
            float dx = x < b.left ? b.left - x : x > b.right ? x - b.right : 0;
            float dy = y > b.top ? y - b.top : y < b.bottom ? b.bottom - y : 0;
            float distance = dx * dx + dy * dy * 4;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @Implementation
    protected CPDFTextRange nativeGetCharsRangeAtPos(long textPagePtr, float x1, float y1, float x2,
            float y2, float xTolerance, float yTolerance) {
        TextLayer l = layer(textPagePtr);
        if (l == null) {
            return null;
        }
        int a = nearest(l, x1, y1);
        int b = nearest(l, x2, y2);
        if (a < 0 || b < 0) {
            return null;
        }
        return new CPDFTextRange(Math.min(a, b), Math.abs(b - a) + 1);
    }

    private static CPDFTextSelection around(TextLayer l, int index, boolean wholeLine) {
        if (index < 0) {
            return null;
        }
        int start = index;
        int end = index;
        while (start > 0 && l.boxes.get(start - 1) != null
                && (wholeLine || Character.isLetterOrDigit(l.text.charAt(start - 1)))) {
            start--;
        }
        while (end + 1 < l.boxes.size() && l.boxes.get(end + 1) != null
                && (wholeLine || Character.isLetterOrDigit(l.text.charAt(end + 1)))) {
            end++;
        }
        if (wholeLine) {
            while (start > 0 && l.text.charAt(start - 1) == ' ') {
                start--;
                while (start > 0 && l.boxes.get(start - 1) != null) {
                    start--;
                }
            }
            while (end + 1 < l.boxes.size() && l.text.charAt(end + 1) == ' ') {
                end++;
                while (end + 1 < l.boxes.size() && l.boxes.get(end + 1) != null) {
                    end++;
                }
            }
        }
        List<RectF> rects = l.lineRects(start, end - start + 1);
        if (rects.isEmpty()) {
            return null;
        }
        RectF all = new RectF(rects.get(0));
        for (RectF r : rects) {
            all.set(Math.min(all.left, r.left), Math.max(all.top, r.top), Math.max(all.right, r.right),
                    Math.min(all.bottom, r.bottom));
        }
        return new CPDFTextSelection(all, new CPDFTextRange(start, end - start + 1));
    }

    @Implementation
    protected CPDFTextSelection nativeGetSelectionForWordPos(long textPagePtr, float x, float y) {
        TextLayer l = layer(textPagePtr);
        return l == null ? null : around(l, nearest(l, x, y), false);
    }

    @Implementation
    protected CPDFTextSelection nativeGetSelectionForLineAtPos(long textPagePtr, float x, float y) {
        TextLayer l = layer(textPagePtr);
        return l == null ? null : around(l, nearest(l, x, y), true);
    }

    @Implementation
    protected CPDFTextSelection[] nativeGetSelectionsByLineForRect(long textPagePtr, float left,
            float top, float right, float bottom) {
        TextLayer l = layer(textPagePtr);
        if (l == null) {
            return null;
        }
        int first = -1;
        int last = -1;
        for (int i = 0; i < l.boxes.size(); i++) {
            RectF b = l.boxes.get(i);
            if (b != null && b.centerX() >= Math.min(left, right) && b.centerX() <= Math.max(left, right)
                    && (b.top + b.bottom) / 2 <= Math.max(top, bottom)
                    && (b.top + b.bottom) / 2 >= Math.min(top, bottom)) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        return first < 0 ? new CPDFTextSelection[0] : selections(textPagePtr, first, last - first + 1);
    }

    @Implementation
    protected boolean nativeClose(long textPagePtr) {
        return Engine.remove(textPagePtr) != null;
    }
}
