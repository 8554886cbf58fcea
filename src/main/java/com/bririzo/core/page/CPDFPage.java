/*
 * Each instance owns one engine page handle plus three lazily built caches: the annotation list,
 * the text page and the edit page. Calls that change the page go through the shared lockObj. After
 * a bulk change (flatten, redactions, removal by kind), the annotation cache is closed and
 * dropped, so the next getAnnotations reloads it from the engine. The conversions read the
 * unrotated box from the engine, turn a point into fractions 0..1 of that box, apply the rotation
 * and scale to the view size, or do the reverse. After close, both handles are zero, and the
 * isValid checks make the engine-backed methods return false, null or an empty list.
 */
package com.bririzo.core.page;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.edit.CPDFEditPage;
import com.bririzo.core.utils.TTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One page of a CPDFDocument (engine handle, created by CPDFDocument.pageAtIndex): size and
 * rotation, rendering into a Bitmap, its annotations, its text page and its edit page.
 * <p>
 * Page coordinates are PDF user space (points, y grows upward, so a rect's top is above its
 * bottom); the convert* methods map them to and from a view of the page of the given size (y
 * grows downward), taking the page rotation into account.
 */
public class CPDFPage {

    /** Global lock for all engine calls of documents, pages and annotations. */
    public static final Object lockObj = new Object();

    /**
     * Zeroed together with pagePtr in close, so isValid turns false after closing.
     */
    private long documentPtr;
    private long pagePtr;
    /**
     * Passed to nativeGetEditPage along with both handles.
     */
    private int pageNum;
    /**
     * Null means not loaded. getAnnotations fills it and releaseAllAnnotations sets it back to
     * null. addAnnot and deleteAnnotation touch it only when it is loaded, so an unloaded cache
     * always comes fresh from the engine.
     */
    private List<CPDFAnnotation> annotations;
    /**
     * Rebuilt by getTextPage whenever it is null or no longer valid; closed by close.
     */
    private CPDFTextPage textPage;
    /**
     * Reused by getEditPage until a reload is asked for; endEdit forwards to it.
     */
    private CPDFEditPage editPage;

    private CPDFPage(long documentPtr, long pagePtr, int pageNum) {
        this.documentPtr = documentPtr;
        this.pagePtr = pagePtr;
        this.pageNum = pageNum;
    }

    /**
     * Sizes in points, width first. Most are portrait, but LEDGER is wider than tall (1224 x 792).
     */
    public enum PageSize {
        A2(1190.55f, 1683.78f),
        A3(841.89f, 1190.55f),
        A4(595.28f, 841.89f),
        A5(419.53f, 595.28f),
        A6(297.64f, 419.53f),
        B5(498.90f, 708.66f),
        LETTER(612f, 792f),
        LEGAL(612f, 1008f),
        LEDGER(1224f, 792f),
        ARCH_A(648f, 864f);

        public final float w;
        public final float h;

        PageSize(float w, float h) {
            this.w = w;
            this.h = h;
        }
    }

    /**
     * The id is the value nativeFlatten receives.
     */
    public enum PDFFlattenOption {
        FLAT_NORMALDISPLAY(0);

        public final int id;

        PDFFlattenOption(int id) {
            this.id = id;
        }
    }

    public boolean isValid() {
        return pagePtr != 0 && documentPtr != 0;
    }

    public long getPagePtr() {
        return pagePtr;
    }

    public int getPageNum() {
        return pageNum;
    }

    /** Page rotation in degrees: 0, 90, 180 or 270. */
    public int getRotation() {
        // A closed page reports 0, so the conversions then treat it as unrotated.
        if (!isValid()) {
            return 0;
        }
        return nativeGetRotation(pagePtr);
    }

    /**
     * Returns false on a closed page without touching the engine; otherwise returns the engine's
     * own result.
     */
    public boolean setRotation(int rotation) {
        if (!isValid()) {
            return false;
        }
        synchronized (lockObj) {
            // Java's % keeps the sign of the dividend, so adding 360 and taking % again brings any
            // input into 0..359. For example, -90 gives (-90 + 360) % 360 = 270, and 450 gives (90
            // + 360) % 360 = 90.
            return nativeSetRotation(pagePtr, ((rotation % 360) + 360) % 360);
        }
    }

    /** The page as shown: (0, 0, width, height) in points, after its rotation. */
    public RectF getSize() {
        // Null when the page is closed; callers must check before using the rect.
        if (!isValid()) {
            return null;
        }
        return nativeGetSize(pagePtr);
    }

    /** The crop box as shown: (0, 0, width, height) in points, after the rotation. */
    public RectF getCropBounds() {
        if (!isValid()) {
            return null;
        }
        return nativeGetCropBounds(pagePtr);
    }

    /**
     * Renders the page, scaled by scale (pixels per point) to a page image of width x height
     * pixels, and copies the part (left, top, right, bottom) of that image into bitmap at its
     * origin. The page is laid on backgroundColor; rotation (degrees) turns it further.
     */
    public boolean renderPage(Bitmap bitmap, float scale, int width, int height, int left,
            int top, int right, int bottom, int backgroundColor, int alpha, int rotation,
            boolean drawAnnot, boolean drawForm) {
        // A null or recycled bitmap is refused here rather than handed to the engine.
        if (!isValid() || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        return nativeRenderPage(pagePtr, bitmap, scale, width, height, left, top, right, bottom,
                backgroundColor, alpha, rotation, drawAnnot, drawForm);
    }

    /**
     * The first call on a valid page loads the engine's annotations, wraps them in a synchronized
     * list and points each one back at this page. Later calls return that same list object until
     * releaseAllAnnotations. A closed page yields a new empty list that is not cached, so adding
     * to it has no effect on the page.
     */
    public List<CPDFAnnotation> getAnnotations() {
        if (!isValid()) {
            return new ArrayList<>();
        }
        if (annotations == null) {
            CPDFAnnotation[] list = nativeGetAnnotations(pagePtr);
            // A null array from the engine becomes an empty list, so a valid page never returns
            // null here.
            annotations = Collections.synchronizedList(
                    list == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list)));
            for (CPDFAnnotation annotation : annotations) {
                annotation.setPdfPage(this);
            }
        }
        return annotations;
    }

    /** Creates an annotation of the type on this page, dated now. */
    public CPDFAnnotation addAnnot(CPDFAnnotation.Type type) {
        // A null type, a closed page or a failed creation gives null.
        if (!isValid() || type == null) {
            return null;
        }
        CPDFAnnotation annotation;
        // Only the native creation runs under lockObj; the back pointer and both dates are set
        // afterwards, outside the lock.
        synchronized (lockObj) {
            annotation = nativeAddAnnot(pagePtr, type.id);
        }
        if (annotation == null) {
            return null;
        }
        annotation.setPdfPage(this);
        annotation.setCreationDate(TTimeUtil.getCurrentDate());
        annotation.setRecentlyModifyDate(TTimeUtil.getCurrentDate());
        // Appended only to a cache that is already loaded. Otherwise the next getAnnotations reads
        // the new annotation from the engine with the rest.
        if (annotations != null) {
            annotations.add(annotation);
        }
        return annotation;
    }

    /**
     * Removal runs under lockObj. Only on success is the annotation taken out of the cache and
     * closed, which also closes the caller's reference. On failure, both the page and the
     * annotation stay as they were.
     */
    public boolean deleteAnnotation(CPDFAnnotation annotation) {
        if (!isValid() || annotation == null || !annotation.isValid()) {
            return false;
        }
        boolean removed;
        synchronized (lockObj) {
            removed = annotation.removeFromPage();
        }
        if (removed) {
            if (annotations != null) {
                annotations.remove(annotation);
            }
            annotation.close();
        }
        return removed;
    }

    /**
     * Closes every cached annotation under lockObj, including ones callers still hold, then drops
     * the list so the next getAnnotations reloads. Does nothing when nothing was loaded.
     */
    public void releaseAllAnnotations() {
        if (annotations != null) {
            synchronized (lockObj) {
                for (CPDFAnnotation annotation : annotations) {
                    annotation.close();
                }
            }
            annotations = null;
        }
    }

    /**
     * A cached text page is reused while it is valid. Otherwise a new one is made under lockObj,
     * and a zero handle from the engine leaves textPage null and returns null.
     */
    public CPDFTextPage getTextPage() {
        if (!isValid()) {
            return null;
        }
        if (textPage == null || !textPage.isValid()) {
            synchronized (lockObj) {
                long textPagePtr = nativeGetTextPage(pagePtr);
                textPage = textPagePtr == 0 ? null : new CPDFTextPage(textPagePtr);
            }
        }
        return textPage;
    }

    /**
     * With reload false, the cached edit page is returned if there is one. With reload true, or
     * with none cached, the engine builds a new one under lockObj, and it replaces the cached
     * reference.
     */
    public CPDFEditPage getEditPage(boolean reload) {
        if (!isValid()) {
            return null;
        }
        if (editPage == null || reload) {
            synchronized (lockObj) {
                editPage = nativeGetEditPage(documentPtr, pagePtr, pageNum);
            }
        }
        return editPage;
    }

    /**
     * Does nothing when getEditPage was never called on this page.
     */
    public void endEdit() {
        if (editPage != null) {
            editPage.endEdit();
        }
    }

    public boolean flatten(PDFFlattenOption option) {
        if (!isValid()) {
            return false;
        }
        boolean result;
        synchronized (lockObj) {
            result = nativeFlatten(pagePtr, option.id);
        }
        // On success, the cached annotation objects are closed and dropped, so the next
        // getAnnotations reflects the flattened page.
        if (result) {
            releaseAllAnnotations();
        }
        return result;
    }

    /**
     * This and the next three wrappers differ only in the kind code they pass to
     * removeAnnotations.
     */
    public boolean removeAllSignStamps() {
        return removeAnnotations(REMOVE_SIGN_STAMPS);
    }

    public boolean removeAllSign() {
        return removeAnnotations(REMOVE_SIGNATURES);
    }

    public boolean removeAllFormAnnotations() {
        return removeAnnotations(REMOVE_FORMS);
    }

    public boolean removeAllAnnotations() {
        return removeAnnotations(REMOVE_ALL);
    }

    /**
     * Calls the engine directly and leaves the annotation cache loaded; returns false on a closed
     * page.
     */
    public boolean resetAllForm() {
        if (!isValid()) {
            return false;
        }
        return nativeResetAllForm(pagePtr);
    }

    public boolean applyRedactions() {
        if (!isValid()) {
            return false;
        }
        boolean result;
        synchronized (lockObj) {
            result = nativeApplyRedactions(pagePtr);
        }
        // As with flatten, success closes and drops the annotation cache.
        if (result) {
            releaseAllAnnotations();
        }
        return result;
    }

    /**
     * Kind codes passed unchanged to nativeRemoveAnnotations.
     */
    private static final int REMOVE_ALL = 0;
    private static final int REMOVE_FORMS = 1;
    private static final int REMOVE_SIGNATURES = 2;
    private static final int REMOVE_SIGN_STAMPS = 3;

    /**
     * Shared path of the remove* wrappers. The engine removal runs under lockObj, and the
     * annotation cache is released only when it succeeds.
     */
    private boolean removeAnnotations(int kind) {
        if (!isValid()) {
            return false;
        }
        boolean result;
        synchronized (lockObj) {
            result = nativeRemoveAnnotations(pagePtr, kind);
        }
        if (result) {
            releaseAllAnnotations();
        }
        return result;
    }

    /**
     * Converts two opposite corners and rebuilds the rect from their minima and maxima. After a
     * rotation, the page's top-left corner can land at any corner of the view, so the result
     * always has left <= right and top <= bottom in view terms.
     */
    public RectF convertRectFromPage(boolean isCrop, float width, float height, RectF rect) {
        PointF a = convertPointFromPage(isCrop, width, height, new PointF(rect.left, rect.top));
        PointF b = convertPointFromPage(isCrop, width, height, new PointF(rect.right, rect.bottom));
        return new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x),
                Math.max(a.y, b.y));
    }

    /**
     * Same corner method in reverse, except top takes the larger y and bottom the smaller,
     * matching page space where the top is above the bottom.
     */
    public RectF convertRectToPage(boolean isCrop, float width, float height, RectF rect) {
        PointF a = convertPointToPage(isCrop, width, height, new PointF(rect.left, rect.top));
        PointF b = convertPointToPage(isCrop, width, height, new PointF(rect.right, rect.bottom));
        return new RectF(Math.min(a.x, b.x), Math.max(a.y, b.y), Math.max(a.x, b.x),
                Math.min(a.y, b.y));
    }

    /**
     * Example with box (0, 0, 600, 800), rotation 0 and a 300 x 400 view: page point (150, 600)
     * gives u = 150 / 600 = 0.25 and v = (800 - 600) / 800 = 0.25, so the view point is (75, 100).
     * With rotation 90 and a 400 x 300 view, x = 1 - v = 0.75 and y = u = 0.25, giving (300, 75).
     */
    public PointF convertPointFromPage(boolean isCrop, float width, float height, PointF point) {
        float[] box = pageBox(isCrop);
        // position inside the unrotated box, 0..1, with y measured from the top
        float u = (point.x - box[0]) / box[2];
        float v = (box[1] + box[3] - point.y) / box[3];
        float x;
        float y;
        // Each case turns the page clockwise by the rotation: at 90, the box's top-left (u = 0, v
        // = 0) lands at the view's top-right (x = 1, y = 0). Any value other than 90, 180 or 270
        // is treated as 0.
        switch (getRotation()) {
            case 90:
                x = 1 - v;
                y = u;
                break;
            case 180:
                x = 1 - u;
                y = 1 - v;
                break;
            case 270:
                x = v;
                y = 1 - u;
                break;
            default:
                x = u;
                y = v;
        }
        return new PointF(x * width, y * height);
    }

    /**
     * Inverse of convertPointFromPage: view fractions are rotated back into box fractions, then v
     * is flipped back into page y. Round trip of the example there: (75, 100) in a 300 x 400 view
     * at rotation 0 gives x = y = 0.25, so the page point is (0.25 * 600, 800 - 0.25 * 800) =
     * (150, 600).
     */
    public PointF convertPointToPage(boolean isCrop, float width, float height, PointF point) {
        float[] box = pageBox(isCrop);
        float x = point.x / width;
        float y = point.y / height;
        float u;
        float v;
        // Each case undoes the matching case of convertPointFromPage. For example, at 90 that
        // method set x = 1 - v and y = u, so here u = y and v = 1 - x.
        switch (getRotation()) {
            case 90:
                u = y;
                v = 1 - x;
                break;
            case 180:
                u = 1 - x;
                v = 1 - y;
                break;
            case 270:
                u = 1 - y;
                v = x;
                break;
            default:
                u = x;
                v = y;
        }
        return new PointF(box[0] + u * box[2], box[1] + box[3] - v * box[3]);
    }

    /** x, y, width, height of the unrotated media (or crop) box. */
    private float[] pageBox(boolean isCrop) {
        // A closed page, or a null array from the engine, falls back to a unit box at the origin,
        // so the conversions still return numbers.
        float[] box = isValid() ? nativeGetBox(pagePtr, isCrop) : null;
        return box == null ? new float[]{0, 0, 1, 1} : box;
    }

    /**
     * Annotations and the text page are closed before the page handle. A second call skips
     * nativeClose because pagePtr is already zero.
     */
    public void close() {
        releaseAllAnnotations();
        if (textPage != null) {
            textPage.close();
            textPage = null;
        }
        if (pagePtr != 0) {
            nativeClose(pagePtr);
        }
        pagePtr = 0;
        documentPtr = 0;
    }

    private native int nativeGetRotation(long pagePtr);

    private native boolean nativeSetRotation(long pagePtr, int rotation);

    private native RectF nativeGetSize(long pagePtr);

    private native RectF nativeGetCropBounds(long pagePtr);

    private native float[] nativeGetBox(long pagePtr, boolean crop);

    private native boolean nativeRenderPage(long pagePtr, Bitmap bitmap, float scale, int width,
            int height, int left, int top, int right, int bottom, int backgroundColor, int alpha,
            int rotation, boolean drawAnnot, boolean drawForm);

    private native CPDFAnnotation[] nativeGetAnnotations(long pagePtr);

    private native CPDFAnnotation nativeAddAnnot(long pagePtr, int type);

    private native long nativeGetTextPage(long pagePtr);

    private native CPDFEditPage nativeGetEditPage(long documentPtr, long pagePtr, int pageNum);

    private native boolean nativeFlatten(long pagePtr, int option);

    private native boolean nativeRemoveAnnotations(long pagePtr, int kind);

    private native boolean nativeResetAllForm(long pagePtr);

    private native boolean nativeApplyRedactions(long pagePtr);

    private native boolean nativeClose(long pagePtr);
}
