/*
 * Renders one PDF page in the reader as up to two bitmaps: a whole-page image sized to the view
 * but shrunk to fit a memory cap, and, when that image is narrower than the view, a
 * full-resolution patch covering only the on-screen part. onLayout posts the whole-page render,
 * and the public Runnables drive the patch render. Both go through load into a PageBitmapTarget
 * whose listener invalidates the view. Shared rectangles record what was requested and what is
 * ready to draw. pauseRendering blocks every new render until the next initPage.
 */
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.bririzo.core.document.CPDFDocument;

/**
 * One page of a ReaderView. It draws two page bitmaps loaded through PageBitmapTarget: the whole
 * page at the view's size (capped in memory), and, when that one had to be scaled down, a sharp
 * patch of the part on screen. The reader's background colour tints the paper.
 */
public class PageView extends ViewGroup {

    /**
     * Largest whole-page bitmap in bytes (ARGB_8888).
     */
    private static final long MAX_BITMAP_BYTES = 2880L * 2880L * 2L;

    /**
     * Page index shown by this view; -1 until PageViewPool.obtain assigns one.
     */
    public int pageNum = -1;
    protected ReaderView parentView;
    protected CPDFDocument pdfDocument;
    private float scaleValue = 1f;
    private boolean haveRefreshHQ = false;
    /**
     * When true, refreshHqAp renders the patch even if the whole-page bitmap already spans the
     * full view width.
     */
    private boolean forceUpdateHQAp = false;
    /**
     * Set by pauseRendering and cleared only by initPage; while set, neither refresh method nor
     * onLayout starts a render.
     */
    private boolean paused = false;
    /**
     * Width the last whole-page render was posted for, so onLayout re-requests only on a real size
     * change; -1 forces a request.
     */
    private int requestedWidth = -1;

    private final PageBitmapTarget normalTarget;
    private final PageBitmapTarget hqTarget;
    /**
     * Area of the latest patch request, in view coordinates.
     */
    private final Rect hqRect = new Rect();
    private final Rect normalRect = new Rect();
    /**
     * Copied from hqRect only when a patch bitmap arrives, and emptied on cancel, release and
     * initPage, so onDraw draws no patch before one has loaded.
     */
    private final Rect drawnHqRect = new Rect();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Public so the owner can post them on this view; release removes all three so none runs on a
     * recycled view. refreshFlinEndTask does the same work as refreshHqAPTask.
     */
    public final Runnable refershNormalApTask = () -> refreshNormalAp();
    public final Runnable refreshHqAPTask = () -> refreshHqAp();
    public final Runnable refreshFlinEndTask = () -> refreshHqAp();

    public PageView(Context context) {
        super(context);
        // ViewGroup skips onDraw by default; without this the page bitmaps would never be painted.
        setWillNotDraw(false);
        normalTarget = new PageBitmapTarget(context, false, false, "normal");
        hqTarget = new PageBitmapTarget(context, true, false, "hq");
        normalTarget.setLoadListener((skipMemoryCache, cacheKey) -> invalidate());
        // The patch area is taken over only once its bitmap is ready, then the view redraws.
        hqTarget.setLoadListener((skipMemoryCache, cacheKey) -> {
            drawnHqRect.set(hqRect);
            invalidate();
        });
    }

    public void setParentView(ReaderView parentView) {
        this.parentView = parentView;
    }

    public ReaderView getParentView() {
        return parentView;
    }

    public void setPDFDocument(CPDFDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
    }

    public CPDFDocument getPDFDocument() {
        return pdfDocument;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Binds the view to its page: old bitmaps are dropped and rendering is allowed again.
     */
    public void initPage() {
        // Re-enables rendering after pauseRendering and forgets the old page's patch; both targets
        // are pointed at the current page before any render is posted.
        paused = false;
        haveRefreshHQ = false;
        drawnHqRect.setEmpty();
        normalTarget.setDocument(pdfDocument);
        normalTarget.setPageIndex(pageNum);
        hqTarget.setDocument(pdfDocument);
        hqTarget.setPageIndex(pageNum);
        updateBackgroundColor();
    }

    public boolean isHaveRefreshHQ() {
        return haveRefreshHQ;
    }

    /** Marks the high-quality appearance as refreshed. */
    public void setHaveRefreshHQ() {
        setHaveRefreshHQ(true);
    }

    public void setHaveRefreshHQ(boolean haveRefreshHQ) {
        this.haveRefreshHQ = haveRefreshHQ;
    }

    public void setForceUpdateHQAp(boolean forceUpdateHQAp) {
        this.forceUpdateHQAp = forceUpdateHQAp;
    }

    /**
     * The reader's colour becomes the paper's: a light one tints it (the text stays dark), a dark
     * one also turns the text light (white on black at night). None on white.
     */
    public void updateBackgroundColor() {
        int color = parentView == null ? Color.WHITE : parentView.getReadBackgroundColor();
        ColorFilter filter = null;
        // Dark colours (luminance under 0.5) get an inverting matrix. Worked example: for a black
        // reader colour each channel becomes 255 minus its value, so black ink on white paper
        // turns into white ink on black paper.
        if (Color.luminance(color) < 0.5f) {
            // each channel runs from white (ink) to the reader's colour (paper)
            filter = new ColorMatrixColorFilter(new float[]{
                    Color.red(color) / 255f - 1, 0, 0, 0, 255,
                    0, Color.green(color) / 255f - 1, 0, 0, 255,
                    0, 0, Color.blue(color) / 255f - 1, 0, 255,
                    0, 0, 0, 1, 0});
        } else if (color != Color.WHITE) {
            // Multiply keeps black ink black and turns white paper into the colour; pure white
            // gets no filter at all.
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        // The filter sits on the shared paint, so it changes both bitmaps at draw time without
        // re-rendering them.
        bitmapPaint.setColorFilter(filter);
        invalidate();
    }

    private void refreshNormalAp() {
        int width = getWidth();
        int height = getHeight();
        if (paused || pdfDocument == null || width <= 0 || height <= 0) {
            return;
        }
        // One factor for both sides, never above 1, so that 4 bytes per pixel fits
        // MAX_BITMAP_BYTES. Example: if 4·w·h is four times the cap the factor is 0.5, so a
        // 2000×3000 view renders at 1000×1500 and onDraw stretches it back.
        double factor = Math.min(1.0, Math.sqrt(MAX_BITMAP_BYTES / (4.0 * width * height)));
        // The floor of 1 keeps a tiny factor from asking for a zero-sized bitmap.
        int w = Math.max(1, (int) (width * factor));
        int h = Math.max(1, (int) (height * factor));
        // refreshHqAp compares this width with the view's to decide whether a patch is needed.
        normalRect.set(0, 0, w, h);
        load(normalTarget, w, h, 0, 0, w, h);
    }

    private void refreshHqAp() {
        int width = getWidth();
        int height = getHeight();
        if (paused || pdfDocument == null || parentView == null || width <= 0 || height <= 0) {
            return;
        }
        // Only needed when the whole-page bitmap is smaller than the view.
        if (normalRect.isEmpty()) {
            // A patch request before any whole-page request starts that one first, so the width
            // test below has a size to compare.
            refreshNormalAp();
        }
        // Treats a whole-page bitmap at most one pixel narrower than the view as full size, since
        // truncating width times the factor can lose a pixel.
        if (normalRect.width() + 1 >= width && !forceUpdateHQAp) {
            return;
        }
        // The parent's bounds are moved into this view's coordinates. intersect then clips them to
        // the page, leaving only the on-screen part, and fails when the page is wholly off screen.
        Rect visible = new Rect(0, 0, parentView.getWidth(), parentView.getHeight());
        visible.offset(-getLeft(), -getTop());
        if (!visible.intersect(0, 0, width, height)) {
            return;
        }
        hqRect.set(visible);
        // The page is marked refreshed and taken off the parent's HQ list before the load starts.
        haveRefreshHQ = true;
        if (parentView != null) {
            parentView.removeHQApListIndex(pageNum);
        }
        // Example: a 1080×5000 page view whose top 1920 pixels are on screen passes full size
        // 1080×5000 and the region 0,0 to 1080×1920.
        load(hqTarget, width, height, visible.left, visible.top, visible.width(), visible.height());
    }

    private void load(PageBitmapTarget target, int fullWidth, int fullHeight, int x, int y, int w, int h) {
        // Hands the target its page, the full size to render at and the sub-rectangle, as origin
        // then width and height, through these setters before loadPage. A whole-page load passes
        // origin 0,0 with w and h equal to the full size.
        target.setDocument(pdfDocument);
        target.setPageIndex(pageNum);
        target.setZoomLevel(fullWidth);
        target.setThumbnailSize(fullHeight);
        target.setRenderQuality(x);
        target.setTileSize(y);
        target.setWidth(w);
        target.setHeight(h);
        target.loadPage();
    }

    /**
     * The bitmap of the whole page, null until it is rendered.
     */
    public Bitmap getPageBitmap() {
        return normalTarget.getBitmap();
    }

    public void cancelRendering() {
        // Stops both loads and hides the patch; unlike pauseRendering it leaves paused alone, so
        // later layouts can request again.
        normalTarget.cancelLoad(false);
        hqTarget.cancelLoad(true);
        drawnHqRect.setEmpty();
    }

    public void pauseRendering() {
        // Set before cancelling so nothing is re-requested until initPage.
        paused = true;
        normalTarget.cancelLoad(false);
        hqTarget.cancelLoad(false);
    }

    public void release() {
        removeCallbacks(refershNormalApTask);
        removeCallbacks(refreshHqAPTask);
        removeCallbacks(refreshFlinEndTask);
        normalTarget.release();
        hqTarget.release();
        drawnHqRect.setEmpty();
        // Emptying normalRect and resetting requestedWidth makes the next onLayout post a fresh
        // whole-page render.
        normalRect.setEmpty();
        requestedWidth = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A page that was never drawn at this size asks for its bitmap itself (after a jump or
        // when scrolled into view).
        if (!paused && (normalRect.isEmpty() || Math.abs(requestedWidth - (r - l)) > 1)) {
            // Example: a width going from 1080 to 1081 posts nothing, while a rotation to 1920
            // posts a render. Removing first leaves only one pending task after repeated layouts.
            requestedWidth = r - l;
            removeCallbacks(refershNormalApTask);
            post(refershNormalApTask);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child fills the whole page view.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The whole-page bitmap is stretched over the view, which makes up for the memory cap's
        // downscale.
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        Bitmap bitmap = normalTarget.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        } else {
            // With no bitmap yet, the page is filled with the reader colour itself, which is what
            // the filter turns white paper into.
            Paint paper = new Paint();
            paper.setColor(parentView == null ? Color.WHITE : parentView.getReadBackgroundColor());
            canvas.drawRect(dst, paper);
        }
        Bitmap hq = hqTarget.getBitmap();
        if (hq != null && !hq.isRecycled() && !drawnHqRect.isEmpty()) {
            // The patch is drawn over its own area, on top of the blurrier whole page.
            canvas.drawBitmap(hq, null, drawnHqRect, bitmapPaint);
        }
    }
}
