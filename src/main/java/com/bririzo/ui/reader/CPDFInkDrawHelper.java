/*
 * Collects freehand strokes for one page at a time, in page coordinates, until onSave turns them
 * into a single ink annotation. strokes is the pending list, and undone is the stack that onUndo
 * fills and onRedo drains; a new stroke empties undone. pageIndex ties both to one page: -1 means
 * none, and a stroke on another page drops the pending ones. mode and effect are only stored here
 * for callers to read back.
 */
package com.bririzo.ui.reader;

import android.graphics.PointF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFInkAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.attribute.CPDFInkAttr;
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's ink session: strokes (in page coordinates) drawn on one page, with undo/redo, that
 * onSave writes into the page as one ink annotation with the reader's ink attributes.
 */
public class CPDFInkDrawHelper {

    private final CPDFReaderView readerView;
    private final List<PointF[]> strokes = new ArrayList<>();
    private final List<PointF[]> undone = new ArrayList<>();
    /**
     * -1 until the first stroke, and again after onClean or onSave.
     */
    private int pageIndex = -1;
    private IInkDrawCallback.Mode mode = IInkDrawCallback.Mode.DRAW;
    private IInkDrawCallback.Effect effect = IInkDrawCallback.Effect.PENSTROKE;

    CPDFInkDrawHelper(CPDFReaderView readerView) {
        this.readerView = readerView;
    }

    public void setMode(IInkDrawCallback.Mode mode) {
        this.mode = mode;
    }

    public IInkDrawCallback.Mode getMode() {
        return mode;
    }

    public void setEffect(IInkDrawCallback.Effect effect) {
        this.effect = effect;
    }

    public IInkDrawCallback.Effect getEffect() {
        return effect;
    }

    /**
     * Adds one stroke on a page; a stroke on another page than the pending ones starts over there.
     */
    public void addStroke(int pageIndex, PointF[] points) {
        if (points == null || points.length == 0) {
            return;
        }
        // Switching pages discards the other page's pending strokes without saving them.
        if (this.pageIndex != pageIndex) {
            strokes.clear();
            this.pageIndex = pageIndex;
        }
        strokes.add(points);
        // A new stroke ends any redo chain.
        undone.clear();
    }

    /** The pending strokes on [pageIndex] (none on another page). */
    public List<PointF[]> getStrokes(int pageIndex) {
        // Returns the live pending list, not a copy, when asked for the current page.
        return this.pageIndex == pageIndex ? strokes : new ArrayList<>();
    }

    /** The eraser at [point] of a page: the pending strokes there within [radius] of it are removed. */
    public void erase(int pageIndex, PointF point, float radius) {
        if (this.pageIndex != pageIndex) {
            return;
        }
        for (java.util.Iterator<PointF[]> it = strokes.iterator(); it.hasNext(); ) {
            PointF[] stroke = it.next();
            for (int i = 0; i < stroke.length; i++) {
                // Each point is paired with the next. The last point pairs with itself, so a
                // one-point stroke is tested as a dot.
                PointF a = stroke[i], b = stroke[Math.min(i + 1, stroke.length - 1)];
                float dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
                // t is the clamped projection of the eraser point onto segment a-b; a zero-length
                // segment uses a itself. Example: a (0,0), b (10,0), point (5,3) give t = 50 / 100
                // = 0.5 and nearest point (5,0). The distance is 3, so a radius of 4 removes the
                // stroke.
                float t = len == 0 ? 0 : Math.max(0, Math.min(1, ((point.x - a.x) * dx + (point.y - a.y) * dy) / len));
                if (Math.hypot(a.x + t * dx - point.x, a.y + t * dy - point.y) <= radius) {
                    // Removes the whole stroke, not just the touched part, then moves on to the
                    // next stroke.
                    it.remove();
                    break;
                }
            }
        }
    }

    public void onUndo() {
        if (!strokes.isEmpty()) {
            // Undo and redo work as stacks, newest stroke first.
            undone.add(strokes.remove(strokes.size() - 1));
        }
    }

    public void onRedo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
        }
    }

    public void onClean() {
        strokes.clear();
        undone.clear();
        pageIndex = -1;
    }

    /**
     * Writes the pending strokes as an ink annotation; false when there is nothing to write.
     */
    public boolean onSave() {
        CPDFDocument document = readerView.getPDFDocument();
        // Nothing to write still clears the session, so a failed save leaves no strokes behind.
        if (strokes.isEmpty() || document == null || pageIndex < 0) {
            onClean();
            return false;
        }
        CPDFPage page = document.pageAtIndex(pageIndex);
        CPDFAnnotation annotation = page == null ? null : page.addAnnot(CPDFAnnotation.Type.INK);
        boolean saved = false;
        if (annotation instanceof CPDFInkAnnotation) {
            CPDFInkAnnotation ink = (CPDFInkAnnotation) annotation;
            CPDFInkAttr attr = readerView.getReaderAttribute().getAnnotAttribute().getInkAttr();
            ink.setColor(attr.getColor());
            ink.setAlpha(attr.getAlpha());
            ink.setBorderWidth(attr.getBorderWidth());
            ink.setRect(bounds(attr.getBorderWidth()));
            // saved is false when either the path or the appearance can't be set; updateAp is
            // skipped when setting the path fails.
            saved = ink.setInkPath(strokes.toArray(new PointF[0][])) && ink.updateAp();
        }
        // The page view is looked up before onClean, which resets pageIndex to -1.
        android.view.View pageView = readerView.getChild(pageIndex);
        onClean();
        if (saved && pageView instanceof CPDFPageView) {
            // shown on its page and put in the reader's undo history, as the other tools' annotations
            ((CPDFPageView) pageView).addAnnotation(annotation, false);
        }
        return saved;
    }

    public boolean hasStrokes() {
        return !strokes.isEmpty();
    }

    /** The strokes' bounds, widened by half the pen, as a page rect (top above bottom). */
    private android.graphics.RectF bounds(float penWidth) {
        // onSave only calls this with at least one non-empty stroke, so the MAX_VALUE starting
        // bounds are always replaced.
        float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = Float.MAX_VALUE, top = -Float.MAX_VALUE;
        for (PointF[] stroke : strokes) {
            for (PointF point : stroke) {
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                bottom = Math.min(bottom, point.y);
                top = Math.max(top, point.y);
            }
        }
        float pad = penWidth / 2f;
        // Example: points (10,20) and (30,5) with pen width 4 give pad 2 and the rect (8,22,32,3).
        return new android.graphics.RectF(left - pad, top + pad, right + pad, bottom - pad);
    }
}
